package dorlaria;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class WMsgBase$WMsgRQ extends GeneratedMessageLite<WMsgBase$WMsgRQ, WMsgBase$WMsgRQ.Builder> implements MessageLiteOrBuilder {
    private static final WMsgBase$WMsgRQ DEFAULT_INSTANCE;
    public static final int DATA_FIELD_NUMBER = 4;
    public static final int MAIN_ID_FIELD_NUMBER = 1;
    private static volatile Parser<WMsgBase$WMsgRQ> PARSER = null;
    public static final int SN_FIELD_NUMBER = 3;
    public static final int SUB_ID_FIELD_NUMBER = 2;
    private int mainId_;
    private long sn_;
    private int subId_;
    private ByteString data_ = ByteString.EMPTY;

    private WMsgBase$WMsgRQ() {
    }

    public int getMainId() {
        return this.mainId_;
    }

    private void setMainId(int value) {
        this.mainId_ = value;
    }

    private void clearMainId() {
        this.mainId_ = 0;
    }

    public int getSubId() {
        return this.subId_;
    }

    private void setSubId(int value) {
        this.subId_ = value;
    }

    private void clearSubId() {
        this.subId_ = 0;
    }

    public long getSn() {
        return this.sn_;
    }

    private void setSn(long value) {
        this.sn_ = value;
    }

    private void clearSn() {
        this.sn_ = 0L;
    }

    public ByteString getData() {
        return this.data_;
    }

    private void setData(ByteString value) {
        value.getClass();
        this.data_ = value;
    }

    private void clearData() {
        this.data_ = getDefaultInstance().getData();
    }

    public static WMsgBase$WMsgRQ parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static WMsgBase$WMsgRQ parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static WMsgBase$WMsgRQ parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static WMsgBase$WMsgRQ parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static WMsgBase$WMsgRQ parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static WMsgBase$WMsgRQ parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static WMsgBase$WMsgRQ parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static WMsgBase$WMsgRQ parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static WMsgBase$WMsgRQ parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static WMsgBase$WMsgRQ parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static WMsgBase$WMsgRQ parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static WMsgBase$WMsgRQ parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(WMsgBase$WMsgRQ prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<WMsgBase$WMsgRQ, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(WMsgBase$WMsgRQ.DEFAULT_INSTANCE);
        }

        public Builder setMainId2(int value) {
            copyOnWrite();
            ((WMsgBase$WMsgRQ) this.instance).setMainId(value);
            return this;
        }

        public Builder setSubId2(int value) {
            copyOnWrite();
            ((WMsgBase$WMsgRQ) this.instance).setSubId(value);
            return this;
        }

        public Builder setSn2(long value) {
            copyOnWrite();
            ((WMsgBase$WMsgRQ) this.instance).setSn(value);
            return this;
        }

        public Builder setData2(ByteString value) {
            copyOnWrite();
            ((WMsgBase$WMsgRQ) this.instance).setData(value);
            return this;
        }
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new WMsgBase$WMsgRQ();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"mainId_", "subId_", "sn_", "data_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0004\0\0\u0001\u0004\u0004\0\0\0\u0001\u0004\u0002\u0004\u0003\u0002\u0004\n", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<WMsgBase$WMsgRQ> parser = PARSER;
                if (parser == null) {
                    synchronized (WMsgBase$WMsgRQ.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        WMsgBase$WMsgRQ defaultInstance = new WMsgBase$WMsgRQ();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(WMsgBase$WMsgRQ.class, defaultInstance);
    }

    public static WMsgBase$WMsgRQ getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<WMsgBase$WMsgRQ> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
