package cn.valrerex.struct.protobuf;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;

public final class LiveUserProto {
    private static Descriptors.Descriptor internal_static_LiveUser_descriptor;
    private static GeneratedMessage.FieldAccessorTable internal_static_LiveUser_fieldAccessorTable;
    private static Descriptors.FileDescriptor descriptor;

    private LiveUserProto() {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        String[] descriptorData = new String[]{"\n\u000eLiveUser.proto\"¢\u0001\n\bLiveUser\u0012\f\n\u0004name\u0018\u0010 \u0001(\t\u0012\r\n\u0005level\u0018\u0001 \u0001(\u0005\u0012\n\n\u0002id\u0018\u0011 \u0001(\t\u0012\f\n\u0004type\u0018\u0002 \u0001(\u0005\u0012\u000f\n\u0007phoneNo\u0018\u0003 \u0001(\t\u0012\u000f\n\u0007profile\u0018\u0004 \u0001(\t\u0012\r\n\u0005state\u0018\u0005 \u0001(\u0005\u0012\u000e\n\u0006extend\u0018\u0006 \u0001(\t\u0012\u0010\n\bvipLevel\u0018\u0007 \u0001(\u0005\u0012\f\n\u0004info\u0018\b \u0001(\tB\u000fB\rLiveUserProtob\u0006proto3"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor fileDescriptor) {
                LiveUserProto.descriptor = fileDescriptor;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
        internal_static_LiveUser_descriptor = getDescriptor().getMessageTypes().get(0);
        internal_static_LiveUser_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_LiveUser_descriptor, new String[]{"Name", "Level", "Id", "Type", "PhoneNo", "Profile", "State", "Extend", "VipLevel", "Info"});
    }

    public interface LiveUserOrBuilder extends MessageOrBuilder {
        String getName();

        ByteString getNameBytes();

        int getLevel();

        String getId();

        ByteString getIdBytes();

        int getType();

        String getPhoneNo();

        ByteString getPhoneNoBytes();

        String getProfile();

        ByteString getProfileBytes();

        int getState();

        String getExtend();

        ByteString getExtendBytes();

        int getVipLevel();

        String getInfo();

        ByteString getInfoBytes();
    }

    public static final class LiveUser extends GeneratedMessage implements LiveUserProto.LiveUserOrBuilder {
        private static final long serialVersionUID = 0L;
        public static final int NAME_FIELD_NUMBER = 16;
        private volatile Object name_;
        public static final int LEVEL_FIELD_NUMBER = 1;
        private int level_;
        public static final int ID_FIELD_NUMBER = 17;
        private volatile Object id_;
        public static final int TYPE_FIELD_NUMBER = 2;
        private int type_;
        public static final int PHONENO_FIELD_NUMBER = 3;
        private volatile Object phoneNo_;
        public static final int PROFILE_FIELD_NUMBER = 4;
        private volatile Object profile_;
        public static final int STATE_FIELD_NUMBER = 5;
        private int state_;
        public static final int EXTEND_FIELD_NUMBER = 6;
        private volatile Object extend_;
        public static final int VIPLEVEL_FIELD_NUMBER = 7;
        private int vipLevel_;
        public static final int INFO_FIELD_NUMBER = 8;
        private volatile Object info_;
        private byte memoizedIsInitialized;
        private static final LiveUser DEFAULT_INSTANCE = new LiveUser();
        private static final Parser<LiveUser> PARSER = new AbstractParser<LiveUser>() {
            public LiveUser parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                try {
                    return new LiveUser(input, extensionRegistry);
                } catch (RuntimeException e) {
                    if (e.getCause() instanceof InvalidProtocolBufferException) {
                        throw (InvalidProtocolBufferException) e.getCause();
                    } else {
                        throw e;
                    }
                }
            }
        };

        private LiveUser(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private LiveUser() {
            this.memoizedIsInitialized = -1;
            this.name_ = "";
            this.level_ = 0;
            this.id_ = "";
            this.type_ = 0;
            this.phoneNo_ = "";
            this.profile_ = "";
            this.state_ = 0;
            this.extend_ = "";
            this.vipLevel_ = 0;
            this.info_ = "";
        }

        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        private LiveUser(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            this();
            boolean done = false;

            try {
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 8:
                            this.level_ = input.readInt32();
                            break;
                        case 16:
                            this.type_ = input.readInt32();
                            break;
                        case 26:
                            this.phoneNo_ = input.readStringRequireUtf8();
                            break;
                        case 34:
                            this.profile_ = input.readStringRequireUtf8();
                            break;
                        case 40:
                            this.state_ = input.readInt32();
                            break;
                        case 50:
                            this.extend_ = input.readStringRequireUtf8();
                            break;
                        case 56:
                            this.vipLevel_ = input.readInt32();
                            break;
                        case 66:
                            this.info_ = input.readStringRequireUtf8();
                            break;
                        case 130:
                            this.name_ = input.readStringRequireUtf8();
                            break;
                        case 138:
                            this.id_ = input.readStringRequireUtf8();
                            break;
                        default:
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
                throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
            } finally {
                this.makeExtensionsImmutable();
            }

        }

        public static final Descriptors.Descriptor getDescriptor() {
            return LiveUserProto.internal_static_LiveUser_descriptor;
        }

        protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return LiveUserProto.internal_static_LiveUser_fieldAccessorTable.ensureFieldAccessorsInitialized(LiveUser.class, LiveUser.Builder.class);
        }

        public String getName() {
            Object ref = this.name_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bytes = (ByteString) ref;
                String s = bytes.toStringUtf8();
                this.name_ = s;
                return s;
            }
        }

        public ByteString getNameBytes() {
            Object ref = this.name_;
            if (ref instanceof String) {
                ByteString bytes = ByteString.copyFromUtf8((String) ref);
                this.name_ = bytes;
                return bytes;
            } else {
                return (ByteString) ref;
            }
        }

        public int getLevel() {
            return this.level_;
        }

        public String getId() {
            Object ref = this.id_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bytes = (ByteString) ref;
                String s = bytes.toStringUtf8();
                this.id_ = s;
                return s;
            }
        }

        public ByteString getIdBytes() {
            Object ref = this.id_;
            if (ref instanceof String) {
                ByteString bytes = ByteString.copyFromUtf8((String) ref);
                this.id_ = bytes;
                return bytes;
            } else {
                return (ByteString) ref;
            }
        }

        public int getType() {
            return this.type_;
        }

        public String getPhoneNo() {
            Object ref = this.phoneNo_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bytes = (ByteString) ref;
                String s = bytes.toStringUtf8();
                this.phoneNo_ = s;
                return s;
            }
        }

        public ByteString getPhoneNoBytes() {
            Object ref = this.phoneNo_;
            if (ref instanceof String) {
                ByteString bytes = ByteString.copyFromUtf8((String) ref);
                this.phoneNo_ = bytes;
                return bytes;
            } else {
                return (ByteString) ref;
            }
        }

        public String getProfile() {
            Object ref = this.profile_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bytes = (ByteString) ref;
                String s = bytes.toStringUtf8();
                this.profile_ = s;
                return s;
            }
        }

        public ByteString getProfileBytes() {
            Object ref = this.profile_;
            if (ref instanceof String) {
                ByteString bytes = ByteString.copyFromUtf8((String) ref);
                this.profile_ = bytes;
                return bytes;
            } else {
                return (ByteString) ref;
            }
        }

        public int getState() {
            return this.state_;
        }

        public String getExtend() {
            Object ref = this.extend_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bytes = (ByteString) ref;
                String s = bytes.toStringUtf8();
                this.extend_ = s;
                return s;
            }
        }

        public ByteString getExtendBytes() {
            Object ref = this.extend_;
            if (ref instanceof String) {
                ByteString bytes = ByteString.copyFromUtf8((String) ref);
                this.extend_ = bytes;
                return bytes;
            } else {
                return (ByteString) ref;
            }
        }

        public int getVipLevel() {
            return this.vipLevel_;
        }

        public String getInfo() {
            Object ref = this.info_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bytes = (ByteString) ref;
                String s = bytes.toStringUtf8();
                this.info_ = s;
                return s;
            }
        }

        public ByteString getInfoBytes() {
            Object ref = this.info_;
            if (ref instanceof String) {
                ByteString bytes = ByteString.copyFromUtf8((String) ref);
                this.info_ = bytes;
                return bytes;
            } else {
                return (ByteString) ref;
            }
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.level_ != 0) {
                output.writeInt32(1, this.level_);
            }

            if (this.type_ != 0) {
                output.writeInt32(2, this.type_);
            }

            if (!this.getPhoneNoBytes().isEmpty()) {
                writeString(output, 3, this.phoneNo_);
            }

            if (!this.getProfileBytes().isEmpty()) {
                writeString(output, 4, this.profile_);
            }

            if (this.state_ != 0) {
                output.writeInt32(5, this.state_);
            }

            if (!this.getExtendBytes().isEmpty()) {
                writeString(output, 6, this.extend_);
            }

            if (this.vipLevel_ != 0) {
                output.writeInt32(7, this.vipLevel_);
            }

            if (!this.getInfoBytes().isEmpty()) {
                writeString(output, 8, this.info_);
            }

            if (!this.getNameBytes().isEmpty()) {
                writeString(output, 16, this.name_);
            }

            if (!this.getIdBytes().isEmpty()) {
                writeString(output, 17, this.id_);
            }

        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (this.level_ != 0) {
                    size += CodedOutputStream.computeInt32Size(1, this.level_);
                }

                if (this.type_ != 0) {
                    size += CodedOutputStream.computeInt32Size(2, this.type_);
                }

                if (!this.getPhoneNoBytes().isEmpty()) {
                    size += computeStringSize(3, this.phoneNo_);
                }

                if (!this.getProfileBytes().isEmpty()) {
                    size += computeStringSize(4, this.profile_);
                }

                if (this.state_ != 0) {
                    size += CodedOutputStream.computeInt32Size(5, this.state_);
                }

                if (!this.getExtendBytes().isEmpty()) {
                    size += computeStringSize(6, this.extend_);
                }

                if (this.vipLevel_ != 0) {
                    size += CodedOutputStream.computeInt32Size(7, this.vipLevel_);
                }

                if (!this.getInfoBytes().isEmpty()) {
                    size += computeStringSize(8, this.info_);
                }

                if (!this.getNameBytes().isEmpty()) {
                    size += computeStringSize(16, this.name_);
                }

                if (!this.getIdBytes().isEmpty()) {
                    size += computeStringSize(17, this.id_);
                }

                this.memoizedSize = size;
                return size;
            }
        }

        public static LiveUserProto.LiveUser parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static LiveUserProto.LiveUser parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static LiveUserProto.LiveUser parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static LiveUserProto.LiveUser parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static LiveUserProto.LiveUser parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static LiveUserProto.LiveUser parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static LiveUserProto.LiveUser parseDelimitedFrom(InputStream input) throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static LiveUserProto.LiveUser parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static LiveUserProto.LiveUser parseFrom(CodedInputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static LiveUserProto.LiveUser parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public LiveUserProto.LiveUser.Builder newBuilderForType() {
            return newBuilder();
        }

        public static LiveUserProto.LiveUser.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static LiveUserProto.LiveUser.Builder newBuilder(LiveUserProto.LiveUser prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public LiveUserProto.LiveUser.Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new LiveUserProto.LiveUser.Builder() : (new LiveUserProto.LiveUser.Builder()).mergeFrom(this);
        }

        protected LiveUserProto.LiveUser.Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
            LiveUserProto.LiveUser.Builder builder = new LiveUserProto.LiveUser.Builder(parent);
            return builder;
        }

        public static LiveUserProto.LiveUser getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<LiveUserProto.LiveUser> parser() {
            return PARSER;
        }

        public Parser<LiveUserProto.LiveUser> getParserForType() {
            return PARSER;
        }

        public LiveUserProto.LiveUser getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessage.Builder<LiveUserProto.LiveUser.Builder> implements LiveUserProto.LiveUserOrBuilder {
            private Object name_;
            private int level_;
            private Object id_;
            private int type_;
            private Object phoneNo_;
            private Object profile_;
            private int state_;
            private Object extend_;
            private int vipLevel_;
            private Object info_;

            public static final Descriptors.Descriptor getDescriptor() {
                return LiveUserProto.internal_static_LiveUser_descriptor;
            }

            protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return LiveUserProto.internal_static_LiveUser_fieldAccessorTable.ensureFieldAccessorsInitialized(LiveUserProto.LiveUser.class, LiveUserProto.LiveUser.Builder.class);
            }

            private Builder() {
                this.name_ = "";
                this.id_ = "";
                this.phoneNo_ = "";
                this.profile_ = "";
                this.extend_ = "";
                this.info_ = "";
                this.maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessage.BuilderParent parent) {
                super(parent);
                this.name_ = "";
                this.id_ = "";
                this.phoneNo_ = "";
                this.profile_ = "";
                this.extend_ = "";
                this.info_ = "";
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                boolean alwaysUseFieldBuilders = LiveUserProto.LiveUser.alwaysUseFieldBuilders;
            }

            public LiveUserProto.LiveUser.Builder clear() {
                super.clear();
                this.name_ = "";
                this.level_ = 0;
                this.id_ = "";
                this.type_ = 0;
                this.phoneNo_ = "";
                this.profile_ = "";
                this.state_ = 0;
                this.extend_ = "";
                this.vipLevel_ = 0;
                this.info_ = "";
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return LiveUserProto.internal_static_LiveUser_descriptor;
            }

            public LiveUserProto.LiveUser getDefaultInstanceForType() {
                return LiveUserProto.LiveUser.getDefaultInstance();
            }

            public LiveUserProto.LiveUser build() {
                LiveUserProto.LiveUser result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public LiveUserProto.LiveUser buildPartial() {
                LiveUserProto.LiveUser result = new LiveUserProto.LiveUser(this);
                result.name_ = this.name_;
                result.level_ = this.level_;
                result.id_ = this.id_;
                result.type_ = this.type_;
                result.phoneNo_ = this.phoneNo_;
                result.profile_ = this.profile_;
                result.state_ = this.state_;
                result.extend_ = this.extend_;
                result.vipLevel_ = this.vipLevel_;
                result.info_ = this.info_;
                this.onBuilt();
                return result;
            }

            public LiveUserProto.LiveUser.Builder mergeFrom(Message other) {
                if (other instanceof LiveUserProto.LiveUser) {
                    return this.mergeFrom((LiveUserProto.LiveUser) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public LiveUserProto.LiveUser.Builder mergeFrom(LiveUserProto.LiveUser other) {
                if (other == LiveUserProto.LiveUser.getDefaultInstance()) {
                    return this;
                } else {
                    if (!other.getName().isEmpty()) {
                        this.name_ = other.name_;
                        this.onChanged();
                    }

                    if (other.getLevel() != 0) {
                        this.setLevel(other.getLevel());
                    }

                    if (!other.getId().isEmpty()) {
                        this.id_ = other.id_;
                        this.onChanged();
                    }

                    if (other.getType() != 0) {
                        this.setType(other.getType());
                    }

                    if (!other.getPhoneNo().isEmpty()) {
                        this.phoneNo_ = other.phoneNo_;
                        this.onChanged();
                    }

                    if (!other.getProfile().isEmpty()) {
                        this.profile_ = other.profile_;
                        this.onChanged();
                    }

                    if (other.getState() != 0) {
                        this.setState(other.getState());
                    }

                    if (!other.getExtend().isEmpty()) {
                        this.extend_ = other.extend_;
                        this.onChanged();
                    }

                    if (other.getVipLevel() != 0) {
                        this.setVipLevel(other.getVipLevel());
                    }

                    if (!other.getInfo().isEmpty()) {
                        this.info_ = other.info_;
                        this.onChanged();
                    }

                    this.onChanged();
                    return this;
                }
            }

            public LiveUserProto.LiveUser.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                LiveUserProto.LiveUser parsedMessage = null;
                try {
                    parsedMessage = LiveUserProto.LiveUser.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (LiveUserProto.LiveUser) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    // Merge whatever was read, even when parsing failed part way
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public String getName() {
                Object ref = this.name_;
                if (!(ref instanceof String)) {
                    ByteString bytes = (ByteString) ref;
                    String s = bytes.toStringUtf8();
                    this.name_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getNameBytes() {
                Object ref = this.name_;
                if (ref instanceof String) {
                    ByteString bytes = ByteString.copyFromUtf8((String) ref);
                    this.name_ = bytes;
                    return bytes;
                } else {
                    return (ByteString) ref;
                }
            }

            public LiveUserProto.LiveUser.Builder setName(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.name_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public LiveUserProto.LiveUser.Builder clearName() {
                this.name_ = LiveUserProto.LiveUser.getDefaultInstance().getName();
                this.onChanged();
                return this;
            }

            public LiveUserProto.LiveUser.Builder setNameBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    checkByteStringIsUtf8(value);
                    this.name_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public int getLevel() {
                return this.level_;
            }

            public LiveUserProto.LiveUser.Builder setLevel(int value) {
                this.level_ = value;
                this.onChanged();
                return this;
            }

            public LiveUserProto.LiveUser.Builder clearLevel() {
                this.level_ = 0;
                this.onChanged();
                return this;
            }

            public String getId() {
                Object ref = this.id_;
                if (!(ref instanceof String)) {
                    ByteString bytes = (ByteString) ref;
                    String s = bytes.toStringUtf8();
                    this.id_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getIdBytes() {
                Object ref = this.id_;
                if (ref instanceof String) {
                    ByteString bytes = ByteString.copyFromUtf8((String) ref);
                    this.id_ = bytes;
                    return bytes;
                } else {
                    return (ByteString) ref;
                }
            }

            public LiveUserProto.LiveUser.Builder setId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.id_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public LiveUserProto.LiveUser.Builder clearId() {
                this.id_ = LiveUserProto.LiveUser.getDefaultInstance().getId();
                this.onChanged();
                return this;
            }

            public LiveUserProto.LiveUser.Builder setIdBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    checkByteStringIsUtf8(value);
                    this.id_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public int getType() {
                return this.type_;
            }

            public LiveUserProto.LiveUser.Builder setType(int value) {
                this.type_ = value;
                this.onChanged();
                return this;
            }

            public LiveUserProto.LiveUser.Builder clearType() {
                this.type_ = 0;
                this.onChanged();
                return this;
            }

            public String getPhoneNo() {
                Object ref = this.phoneNo_;
                if (!(ref instanceof String)) {
                    ByteString bytes = (ByteString) ref;
                    String s = bytes.toStringUtf8();
                    this.phoneNo_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getPhoneNoBytes() {
                Object ref = this.phoneNo_;
                if (ref instanceof String) {
                    ByteString bytes = ByteString.copyFromUtf8((String) ref);
                    this.phoneNo_ = bytes;
                    return bytes;
                } else {
                    return (ByteString) ref;
                }
            }

            public LiveUserProto.LiveUser.Builder setPhoneNo(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.phoneNo_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public LiveUserProto.LiveUser.Builder clearPhoneNo() {
                this.phoneNo_ = LiveUserProto.LiveUser.getDefaultInstance().getPhoneNo();
                this.onChanged();
                return this;
            }

            public LiveUserProto.LiveUser.Builder setPhoneNoBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    checkByteStringIsUtf8(value);
                    this.phoneNo_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public String getProfile() {
                Object ref = this.profile_;
                if (!(ref instanceof String)) {
                    ByteString bytes = (ByteString) ref;
                    String s = bytes.toStringUtf8();
                    this.profile_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getProfileBytes() {
                Object ref = this.profile_;
                if (ref instanceof String) {
                    ByteString bytes = ByteString.copyFromUtf8((String) ref);
                    this.profile_ = bytes;
                    return bytes;
                } else {
                    return (ByteString) ref;
                }
            }

            public LiveUserProto.LiveUser.Builder setProfile(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.profile_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public LiveUserProto.LiveUser.Builder clearProfile() {
                this.profile_ = LiveUserProto.LiveUser.getDefaultInstance().getProfile();
                this.onChanged();
                return this;
            }

            public LiveUserProto.LiveUser.Builder setProfileBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    checkByteStringIsUtf8(value);
                    this.profile_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public int getState() {
                return this.state_;
            }

            public LiveUserProto.LiveUser.Builder setState(int value) {
                this.state_ = value;
                this.onChanged();
                return this;
            }

            public LiveUserProto.LiveUser.Builder clearState() {
                this.state_ = 0;
                this.onChanged();
                return this;
            }

            public String getExtend() {
                Object ref = this.extend_;
                if (!(ref instanceof String)) {
                    ByteString bytes = (ByteString) ref;
                    String s = bytes.toStringUtf8();
                    this.extend_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getExtendBytes() {
                Object ref = this.extend_;
                if (ref instanceof String) {
                    ByteString bytes = ByteString.copyFromUtf8((String) ref);
                    this.extend_ = bytes;
                    return bytes;
                } else {
                    return (ByteString) ref;
                }
            }

            public LiveUserProto.LiveUser.Builder setExtend(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.extend_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public LiveUserProto.LiveUser.Builder clearExtend() {
                this.extend_ = LiveUserProto.LiveUser.getDefaultInstance().getExtend();
                this.onChanged();
                return this;
            }

            public LiveUserProto.LiveUser.Builder setExtendBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    checkByteStringIsUtf8(value);
                    this.extend_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public int getVipLevel() {
                return this.vipLevel_;
            }

            public LiveUserProto.LiveUser.Builder setVipLevel(int value) {
                this.vipLevel_ = value;
                this.onChanged();
                return this;
            }

            public LiveUserProto.LiveUser.Builder clearVipLevel() {
                this.vipLevel_ = 0;
                this.onChanged();
                return this;
            }

            public String getInfo() {
                Object ref = this.info_;
                if (!(ref instanceof String)) {
                    ByteString bytes = (ByteString) ref;
                    String s = bytes.toStringUtf8();
                    this.info_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getInfoBytes() {
                Object ref = this.info_;
                if (ref instanceof String) {
                    ByteString bytes = ByteString.copyFromUtf8((String) ref);
                    this.info_ = bytes;
                    return bytes;
                } else {
                    return (ByteString) ref;
                }
            }

            public LiveUserProto.LiveUser.Builder setInfo(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.info_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public LiveUserProto.LiveUser.Builder clearInfo() {
                this.info_ = LiveUserProto.LiveUser.getDefaultInstance().getInfo();
                this.onChanged();
                return this;
            }

            public LiveUserProto.LiveUser.Builder setInfoBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    checkByteStringIsUtf8(value);
                    this.info_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public final LiveUserProto.LiveUser.Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            public final LiveUserProto.LiveUser.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }
        }
    }
}
