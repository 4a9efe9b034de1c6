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

public final class WMsgBase$Create_BT_RP extends GeneratedMessageLite<WMsgBase$Create_BT_RP, WMsgBase$Create_BT_RP.Builder> implements MessageLiteOrBuilder {
    public static final int BT_TICKET_FIELD_NUMBER = 1;
    public static final int CREATEDATE_FIELD_NUMBER = 5;
    public static final int DEVICE_ID_FIELD_NUMBER = 6;
    private static final WMsgBase$Create_BT_RP DEFAULT_INSTANCE;
    public static final int LENGTH_FIELD_NUMBER = 3;
    public static final int NAME_FIELD_NUMBER = 4;
    public static final int NETWORK_ID_FIELD_NUMBER = 7;
    private static volatile Parser<WMsgBase$Create_BT_RP> PARSER = null;
    public static final int REMOTE_SERVER_FIELD_NUMBER = 2;
    private long createdate_;
    private long length_;
    private String btTicket_ = "";
    private String remoteServer_ = "";
    private String name_ = "";
    private String deviceId_ = "";
    private String networkId_ = "";

    private WMsgBase$Create_BT_RP() {
    }

    public String getBtTicket() {
        return this.btTicket_;
    }

    public ByteString getBtTicketBytes() {
        return ByteString.copyFromUtf8(this.btTicket_);
    }

    private void setBtTicket(String value) {
        value.getClass();
        this.btTicket_ = value;
    }

    private void clearBtTicket() {
        this.btTicket_ = getDefaultInstance().getBtTicket();
    }

    private void setBtTicketBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.btTicket_ = value.toStringUtf8();
    }

    public String getRemoteServer() {
        return this.remoteServer_;
    }

    public ByteString getRemoteServerBytes() {
        return ByteString.copyFromUtf8(this.remoteServer_);
    }

    private void setRemoteServer(String value) {
        value.getClass();
        this.remoteServer_ = value;
    }

    private void clearRemoteServer() {
        this.remoteServer_ = getDefaultInstance().getRemoteServer();
    }

    private void setRemoteServerBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.remoteServer_ = value.toStringUtf8();
    }

    public long getLength() {
        return this.length_;
    }

    private void setLength(long value) {
        this.length_ = value;
    }

    private void clearLength() {
        this.length_ = 0L;
    }

    public String getName() {
        return this.name_;
    }

    public ByteString getNameBytes() {
        return ByteString.copyFromUtf8(this.name_);
    }

    private void setName(String value) {
        value.getClass();
        this.name_ = value;
    }

    private void clearName() {
        this.name_ = getDefaultInstance().getName();
    }

    private void setNameBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.name_ = value.toStringUtf8();
    }

    public long getCreatedate() {
        return this.createdate_;
    }

    private void setCreatedate(long value) {
        this.createdate_ = value;
    }

    private void clearCreatedate() {
        this.createdate_ = 0L;
    }

    public String getDeviceId() {
        return this.deviceId_;
    }

    public ByteString getDeviceIdBytes() {
        return ByteString.copyFromUtf8(this.deviceId_);
    }

    private void setDeviceId(String value) {
        value.getClass();
        this.deviceId_ = value;
    }

    private void clearDeviceId() {
        this.deviceId_ = getDefaultInstance().getDeviceId();
    }

    private void setDeviceIdBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.deviceId_ = value.toStringUtf8();
    }

    public String getNetworkId() {
        return this.networkId_;
    }

    public ByteString getNetworkIdBytes() {
        return ByteString.copyFromUtf8(this.networkId_);
    }

    private void setNetworkId(String value) {
        value.getClass();
        this.networkId_ = value;
    }

    private void clearNetworkId() {
        this.networkId_ = getDefaultInstance().getNetworkId();
    }

    private void setNetworkIdBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.networkId_ = value.toStringUtf8();
    }

    public static WMsgBase$Create_BT_RP parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static WMsgBase$Create_BT_RP parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static WMsgBase$Create_BT_RP parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static WMsgBase$Create_BT_RP parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static WMsgBase$Create_BT_RP parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static WMsgBase$Create_BT_RP parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static WMsgBase$Create_BT_RP parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static WMsgBase$Create_BT_RP parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static WMsgBase$Create_BT_RP parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static WMsgBase$Create_BT_RP parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static WMsgBase$Create_BT_RP parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static WMsgBase$Create_BT_RP parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(WMsgBase$Create_BT_RP prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<WMsgBase$Create_BT_RP, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(WMsgBase$Create_BT_RP.DEFAULT_INSTANCE);
        }
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new WMsgBase$Create_BT_RP();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"btTicket_", "remoteServer_", "length_", "name_", "createdate_", "deviceId_", "networkId_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0007\0\0\u0001\u0007\u0007\0\0\0\u0001\u0208\u0002\u0208\u0003\u0002\u0004\u0208\u0005\u0002\u0006\u0208\u0007\u0208", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<WMsgBase$Create_BT_RP> parser = PARSER;
                if (parser == null) {
                    synchronized (WMsgBase$Create_BT_RP.class) {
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
        WMsgBase$Create_BT_RP defaultInstance = new WMsgBase$Create_BT_RP();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(WMsgBase$Create_BT_RP.class, defaultInstance);
    }

    public static WMsgBase$Create_BT_RP getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<WMsgBase$Create_BT_RP> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
