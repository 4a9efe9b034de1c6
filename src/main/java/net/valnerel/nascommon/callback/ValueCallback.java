package net.valnerel.nascommon.callback;

/**
 * 值回调的接口
 *
 * @param <T> 值的类型
 */
public interface ValueCallback<T> {
    /**
     * 处理值的已回调的方法
     *
     * @param value 要处理的值
     */
    void onValue(T value);
}
