package net.valnerel.common.vo;

import androidx.annotation.Keep;

import io.objectbox.annotation.Entity;

/**
 * A system message with plain text content.
 */
@Keep
@Entity
public class MsgCommonModel extends MsgModel<String> {
    private String content;
    private String params;

    public MsgCommonModel() {
    }

    /** The message asks the user to agree or refuse. */
    public boolean isNeedConfirm() {
        return getConfirm() == 1;
    }

    /** No answer has been given yet. */
    public boolean isWaitConfirm() {
        return getConfirmAck() == 0;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }
}
