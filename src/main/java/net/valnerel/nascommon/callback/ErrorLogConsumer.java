/*
 * RxJava error handler that logs the throwable with its tag and extra arguments, then runs an
 * optional follow-up action.
 */
package net.valnerel.nascommon.callback;

import io.reactivex.functions.Consumer;

import net.valnerel.nascommon.utils.LogUtils;

/**
 * 打印错误日志，若设置了后续操作则随后执行它。
 */
public class ErrorLogConsumer implements Consumer<Throwable> {

    private String tag;
    private Object[] args;
    /**
     * Null unless set; accept skips it when null.
     */
    private Runnable completionAction;

    public ErrorLogConsumer(String tag, Object... args) {
        this.tag = tag;
        this.args = args;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        LogUtils.Logger.logError(tag, throwable, args);
        if (completionAction != null) {
            completionAction.run();
        }
    }
}
