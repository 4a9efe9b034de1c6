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

public final class WMsgBase$WMsgRP extends GeneratedMessageLite<WMsgBase$WMsgRP, WMsgBase$WMsgRP.Builder> implements MessageLiteOrBuilder {
    private static final WMsgBase$WMsgRP DEFAULT_INSTANCE;
    public static final int DATA_FIELD_NUMBER = 5;
    public static final int ERR_FIELD_NUMBER = 6;
    public static final int MAIN_ID_FIELD_NUMBER = 2;
    private static volatile Parser<WMsgBase$WMsgRP> PARSER = null;
    public static final int RESULT_FIELD_NUMBER = 1;
    public static final int SN_FIELD_NUMBER = 4;
    public static final int SUB_ID_FIELD_NUMBER = 3;
    private WMsgBase$WMsgError err_;
    private int mainId_;
    private boolean result_;
    private long sn_;
    private int subId_;
    private ByteString data_ = ByteString.EMPTY;

    private WMsgBase$WMsgRP() {
    }

    public boolean getResult() {
        return this.result_;
    }

    private void setResult(boolean value) {
        this.result_ = value;
    }

    private void clearResult() {
        this.result_ = false;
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

    public boolean hasErr() {
        return this.err_ != null;
    }

    public WMsgBase$WMsgError getErr() {
        WMsgBase$WMsgError err = this.err_;
        return err == null ? WMsgBase$WMsgError.getDefaultInstance() : err;
    }

    private void setErr(WMsgBase$WMsgError value) {
        value.getClass();
        this.err_ = value;
    }

    private void mergeErr(WMsgBase$WMsgError value) {
        value.getClass();
        WMsgBase$WMsgError err = this.err_;
        if (err == null || err == WMsgBase$WMsgError.getDefaultInstance()) {
            this.err_ = value;
        } else {
            WMsgBase$WMsgError.Builder builder = WMsgBase$WMsgError.newBuilder(this.err_);
            builder.mergeFrom(value);
            this.err_ = builder.buildPartial();
        }
    }

    private void clearErr() {
        this.err_ = null;
    }

    public static WMsgBase$WMsgRP parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static WMsgBase$WMsgRP parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static WMsgBase$WMsgRP parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static WMsgBase$WMsgRP parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static WMsgBase$WMsgRP parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static WMsgBase$WMsgRP parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static WMsgBase$WMsgRP parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static WMsgBase$WMsgRP parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static WMsgBase$WMsgRP parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static WMsgBase$WMsgRP parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static WMsgBase$WMsgRP parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static WMsgBase$WMsgRP parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(WMsgBase$WMsgRP prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<WMsgBase$WMsgRP, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(WMsgBase$WMsgRP.DEFAULT_INSTANCE);
        }
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new WMsgBase$WMsgRP();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"result_", "mainId_", "subId_", "sn_", "data_", "err_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0006\0\0\u0001\u0006\u0006\0\0\0\u0001\u0007\u0002\u0004\u0003\u0004\u0004\u0002\u0005\n\u0006\t", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<WMsgBase$WMsgRP> parser = PARSER;
                if (parser == null) {
                    synchronized (WMsgBase$WMsgRP.class) {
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
        WMsgBase$WMsgRP defaultInstance = new WMsgBase$WMsgRP();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(WMsgBase$WMsgRP.class, defaultInstance);
    }

    public static WMsgBase$WMsgRP getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<WMsgBase$WMsgRP> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
