package dorlaria;

import com.google.protobuf.AbstractMessageLite;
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

public final class WMsgBase$Create_BT_RQ extends GeneratedMessageLite<WMsgBase$Create_BT_RQ, WMsgBase$Create_BT_RQ.Builder> implements MessageLiteOrBuilder {
    private static final WMsgBase$Create_BT_RQ DEFAULT_INSTANCE;
    public static final int PATH_FIELD_NUMBER = 1;
    public static final int PATH_TYPE_FIELD_NUMBER = 3;
    private static volatile Parser<WMsgBase$Create_BT_RQ> PARSER = null;
    public static final int SESSION_FIELD_NUMBER = 2;
    private int pathType_;
    private String path_ = "";
    private String session_ = "";

    private WMsgBase$Create_BT_RQ() {
    }

    public String getPath() {
        return this.path_;
    }

    public ByteString getPathBytes() {
        return ByteString.copyFromUtf8(this.path_);
    }

    private void setPath(String value) {
        value.getClass();
        this.path_ = value;
    }

    private void clearPath() {
        this.path_ = getDefaultInstance().getPath();
    }

    private void setPathBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.path_ = value.toStringUtf8();
    }

    public String getSession() {
        return this.session_;
    }

    public ByteString getSessionBytes() {
        return ByteString.copyFromUtf8(this.session_);
    }

    private void setSession(String value) {
        value.getClass();
        this.session_ = value;
    }

    private void clearSession() {
        this.session_ = getDefaultInstance().getSession();
    }

    private void setSessionBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.session_ = value.toStringUtf8();
    }

    public int getPathType() {
        return this.pathType_;
    }

    private void setPathType(int value) {
        this.pathType_ = value;
    }

    private void clearPathType() {
        this.pathType_ = 0;
    }

    public static WMsgBase$Create_BT_RQ parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static WMsgBase$Create_BT_RQ parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static WMsgBase$Create_BT_RQ parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static WMsgBase$Create_BT_RQ parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static WMsgBase$Create_BT_RQ parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static WMsgBase$Create_BT_RQ parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static WMsgBase$Create_BT_RQ parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static WMsgBase$Create_BT_RQ parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static WMsgBase$Create_BT_RQ parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static WMsgBase$Create_BT_RQ parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static WMsgBase$Create_BT_RQ parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static WMsgBase$Create_BT_RQ parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(WMsgBase$Create_BT_RQ prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<WMsgBase$Create_BT_RQ, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(WMsgBase$Create_BT_RQ.DEFAULT_INSTANCE);
        }

        public Builder setPath2(String value) {
            copyOnWrite();
            ((WMsgBase$Create_BT_RQ) this.instance).setPath(value);
            return this;
        }

        public Builder setSession2(String value) {
            copyOnWrite();
            ((WMsgBase$Create_BT_RQ) this.instance).setSession(value);
            return this;
        }

        public Builder setPathType2(int value) {
            copyOnWrite();
            ((WMsgBase$Create_BT_RQ) this.instance).setPathType(value);
            return this;
        }
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new WMsgBase$Create_BT_RQ();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"path_", "session_", "pathType_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0003\0\0\u0001\u0003\u0003\0\0\0\u0001\u0208\u0002\u0208\u0003\u0004", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<WMsgBase$Create_BT_RQ> parser = PARSER;
                if (parser == null) {
                    synchronized (WMsgBase$Create_BT_RQ.class) {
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
        WMsgBase$Create_BT_RQ defaultInstance = new WMsgBase$Create_BT_RQ();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(WMsgBase$Create_BT_RQ.class, defaultInstance);
    }

    public static WMsgBase$Create_BT_RQ getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<WMsgBase$Create_BT_RQ> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
