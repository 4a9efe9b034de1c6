/*
 * Stored message entity whose MsgContent payload is kept in the database as a String.
 */
package net.valnerel.common.vo;

import androidx.annotation.Keep;

import io.objectbox.annotation.Convert;
import io.objectbox.annotation.Entity;

import net.valnerel.common.doconverter.ContentModelConverter;
import net.valnerel.common.internet.protocol.entity.MsgContent;

@Keep
@Entity
public class EnMbPointMsgModel extends MsgModel<MsgContent> {

    /**
     * ContentModelConverter turns the content to and from its String column on every write and
     * read.
     */
    @Convert(converter = ContentModelConverter.class, dbType = String.class)
    private MsgContent content;

    @Override
    public MsgContent getContent() {
        return content;
    }

    @Override
    public void setContent(MsgContent content) {
        this.content = content;
    }
}
