/*
 * A message entity stored by ObjectBox whose text, the content of MsgModel<String>, lives in the
 * message field, beside the sender's username and a status string.
 */
package net.valnerel.common.vo;

import androidx.annotation.Keep;

import io.objectbox.annotation.Entity;

/**
 * A message of the network service, sent by a user; its text is the content.
 */
@Keep
@Entity
public class SdvnMessageModel extends MsgModel<String> {
    private String username;
    private String message;
    private String status;

    public SdvnMessageModel() {
    }

    public String getUsername() {
        return username;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String getContent() {
        return message;
    }

    /**
     * The only way to set message, as there is no setMessage.
     */
    @Override
    public void setContent(String content) {
        this.message = content;
    }
}
