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
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;

public final class LiveGiftProto {

    private static com.google.protobuf.Descriptors.FileDescriptor descriptor;
    private static Descriptors.Descriptor internal_static_LiveGift_descriptor;
    private static GeneratedMessage.FieldAccessorTable internal_static_LiveGift_fieldAccessorTable;

    static {
        String[] descriptorData = {"\n\u000eLiveGift.proto\u001a\u000eLiveUser.proto\"\u00d8\u0001\n\bLiveGift\u0012\f\n\u0004name\u0018\u0010 \u0001(\t\u0012\n\n\u0002id\u0018\u0011 \u0001(\t\u0012\f\n\u0004time\u0018\u0012 \u0001(\u0003\u0012\u000e\n\u0006giftId\u0018\u0013 \u0001(\t\u0012\u0010\n\bplaytime\u0018\u0014 \u0001(\u0003\u0012\u000f\n\u0007profile\u0018\u0015 \u0001(\t\u0012\u0012\n\nextendInfo\u0018\u0016 \u0001(\t\u0012\u0011\n\tticketNum\u0018\u0017 \u0001(\u0005\u0012\u000f\n\u0007giftNum\u0018\u0018 \u0001(\u0005\u0012\u0017\n\u0004user\u0018\u0019 \u0001(\u000b2\t.LiveUser\u0012\u0010\n\bmoneyNum\u0018\u001a \u0001(\u0005\u0012\u000e\n\u0006teamNo\u0018\u001b \u0001(\tB\u000fB\rLiveGiftProtob\u0006proto3"};
        com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            @Override
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                descriptor = root;
                return null;
            }
        };
        com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
                new com.google.protobuf.Descriptors.FileDescriptor[]{
                        LiveUserProto.getDescriptor(),
                }, assigner);
        internal_static_LiveGift_descriptor = getDescriptor().getMessageTypes().get(0);
        internal_static_LiveGift_fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                internal_static_LiveGift_descriptor,
                new java.lang.String[]{"Name", "Id", "Time", "GiftId", "Playtime", "Profile", "ExtendInfo", "TicketNum", "GiftNum", "User", "MoneyNum", "TeamNo",});
        LiveUserProto.getDescriptor();
    }

    private LiveGiftProto() {}

    public static com.google.protobuf.Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {}

    public static final class LiveGift extends GeneratedMessage implements LiveGiftOrBuilder {
        public static final int NAME_FIELD_NUMBER = 16;
        public static final int ID_FIELD_NUMBER = 17;
        public static final int TIME_FIELD_NUMBER = 18;
        public static final int GIFTID_FIELD_NUMBER = 19;
        public static final int PLAYTIME_FIELD_NUMBER = 20;
        public static final int PROFILE_FIELD_NUMBER = 21;
        public static final int EXTENDINFO_FIELD_NUMBER = 22;
        public static final int TICKETNUM_FIELD_NUMBER = 23;
        public static final int GIFTNUM_FIELD_NUMBER = 24;
        public static final int USER_FIELD_NUMBER = 25;
        public static final int MONEYNUM_FIELD_NUMBER = 26;
        public static final int TEAMNO_FIELD_NUMBER = 27;
        private static final long serialVersionUID = 0L;
        private static final LiveGift DEFAULT_INSTANCE = new LiveGift();
        private static final Parser<LiveGift> PARSER = new AbstractParser<LiveGift>() {
            public LiveGift parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                try {
                    return new LiveGift(input, extensionRegistry);
                } catch (RuntimeException e) {
                    if (e.getCause() instanceof InvalidProtocolBufferException) {
                        throw (InvalidProtocolBufferException)e.getCause();
                    } else {
                        throw e;
                    }
                }
            }
        };
        private volatile Object name_;
        private volatile Object id_;
        private long time_;
        private volatile Object giftId_;
        private long playtime_;
        private volatile Object profile_;
        private volatile Object extendInfo_;
        private int ticketNum_;
        private int giftNum_;
        private LiveUserProto.LiveUser user_;
        private int moneyNum_;
        private volatile Object teamNo_;
        private byte memoizedIsInitialized;

        private LiveGift(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private LiveGift() {
            this.memoizedIsInitialized = -1;
            this.name_ = "";
            this.id_ = "";
            this.time_ = 0L;
            this.giftId_ = "";
            this.playtime_ = 0L;
            this.profile_ = "";
            this.extendInfo_ = "";
            this.ticketNum_ = 0;
            this.giftNum_ = 0;
            this.moneyNum_ = 0;
            this.teamNo_ = "";
        }

        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        private LiveGift(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            this();
            boolean done = false;

            try {
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 130:
                            this.name_ = input.readStringRequireUtf8();
                            break;
                        case 138:
                            this.id_ = input.readStringRequireUtf8();
                            break;
                        case 144:
                            this.time_ = input.readInt64();
                            break;
                        case 154:
                            this.giftId_ = input.readStringRequireUtf8();
                            break;
                        case 160:
                            this.playtime_ = input.readInt64();
                            break;
                        case 170:
                            this.profile_ = input.readStringRequireUtf8();
                            break;
                        case 178:
                            this.extendInfo_ = input.readStringRequireUtf8();
                            break;
                        case 184:
                            this.ticketNum_ = input.readInt32();
                            break;
                        case 192:
                            this.giftNum_ = input.readInt32();
                            break;
                        case 202:
                            LiveUserProto.LiveUser.Builder subBuilder = null;
                            if (this.user_ != null) {
                                subBuilder = this.user_.toBuilder();
                            }

                            this.user_ = input.readMessage(LiveUserProto.LiveUser.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.user_);
                                this.user_ = subBuilder.buildPartial();
                            }
                            break;
                        case 208:
                            this.moneyNum_ = input.readInt32();
                            break;
                        case 218:
                            this.teamNo_ = input.readStringRequireUtf8();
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
            return LiveGiftProto.internal_static_LiveGift_descriptor;
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return LiveGiftProto.internal_static_LiveGift_fieldAccessorTable.ensureFieldAccessorsInitialized(LiveGift.class, LiveGift.Builder.class);
        }

        public String getName() {
            Object ref = this.name_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.name_ = s;
                return s;
            }
        }

        public ByteString getNameBytes() {
            Object ref = this.name_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.name_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public String getId() {
            Object ref = this.id_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.id_ = s;
                return s;
            }
        }

        public ByteString getIdBytes() {
            Object ref = this.id_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.id_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public long getTime() {
            return this.time_;
        }

        public String getGiftId() {
            Object ref = this.giftId_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.giftId_ = s;
                return s;
            }
        }

        public ByteString getGiftIdBytes() {
            Object ref = this.giftId_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.giftId_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public long getPlaytime() {
            return this.playtime_;
        }

        public String getProfile() {
            Object ref = this.profile_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.profile_ = s;
                return s;
            }
        }

        public ByteString getProfileBytes() {
            Object ref = this.profile_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.profile_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public String getExtendInfo() {
            Object ref = this.extendInfo_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.extendInfo_ = s;
                return s;
            }
        }

        public ByteString getExtendInfoBytes() {
            Object ref = this.extendInfo_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.extendInfo_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public int getTicketNum() {
            return this.ticketNum_;
        }

        public int getGiftNum() {
            return this.giftNum_;
        }

        public boolean hasUser() {
            return this.user_ != null;
        }

        public LiveUserProto.LiveUser getUser() {
            return this.user_ == null ? LiveUserProto.LiveUser.getDefaultInstance() : this.user_;
        }

        public LiveUserProto.LiveUserOrBuilder getUserOrBuilder() {
            return this.getUser();
        }

        public int getMoneyNum() {
            return this.moneyNum_;
        }

        public String getTeamNo() {
            Object ref = this.teamNo_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.teamNo_ = s;
                return s;
            }
        }

        public ByteString getTeamNoBytes() {
            Object ref = this.teamNo_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.teamNo_ = b;
                return b;
            } else {
                return (ByteString)ref;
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
            if (!this.getNameBytes().isEmpty()) {
                GeneratedMessage.writeString(output, 16, this.name_);
            }
            if (!this.getIdBytes().isEmpty()) {
                GeneratedMessage.writeString(output, 17, this.id_);
            }
            if (this.time_ != 0L) {
                output.writeInt64(18, this.time_);
            }
            if (!this.getGiftIdBytes().isEmpty()) {
                GeneratedMessage.writeString(output, 19, this.giftId_);
            }
            if (this.playtime_ != 0L) {
                output.writeInt64(20, this.playtime_);
            }
            if (!this.getProfileBytes().isEmpty()) {
                GeneratedMessage.writeString(output, 21, this.profile_);
            }
            if (!this.getExtendInfoBytes().isEmpty()) {
                GeneratedMessage.writeString(output, 22, this.extendInfo_);
            }
            if (this.ticketNum_ != 0) {
                output.writeInt32(23, this.ticketNum_);
            }
            if (this.giftNum_ != 0) {
                output.writeInt32(24, this.giftNum_);
            }
            if (this.user_ != null) {
                output.writeMessage(25, this.getUser());
            }
            if (this.moneyNum_ != 0) {
                output.writeInt32(26, this.moneyNum_);
            }
            if (!this.getTeamNoBytes().isEmpty()) {
                GeneratedMessage.writeString(output, 27, this.teamNo_);
            }
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (!this.getNameBytes().isEmpty()) {
                    size += GeneratedMessage.computeStringSize(16, this.name_);
                }
                if (!this.getIdBytes().isEmpty()) {
                    size += GeneratedMessage.computeStringSize(17, this.id_);
                }
                if (this.time_ != 0L) {
                    size += CodedOutputStream.computeInt64Size(18, this.time_);
                }
                if (!this.getGiftIdBytes().isEmpty()) {
                    size += GeneratedMessage.computeStringSize(19, this.giftId_);
                }
                if (this.playtime_ != 0L) {
                    size += CodedOutputStream.computeInt64Size(20, this.playtime_);
                }
                if (!this.getProfileBytes().isEmpty()) {
                    size += GeneratedMessage.computeStringSize(21, this.profile_);
                }
                if (!this.getExtendInfoBytes().isEmpty()) {
                    size += GeneratedMessage.computeStringSize(22, this.extendInfo_);
                }
                if (this.ticketNum_ != 0) {
                    size += CodedOutputStream.computeInt32Size(23, this.ticketNum_);
                }
                if (this.giftNum_ != 0) {
                    size += CodedOutputStream.computeInt32Size(24, this.giftNum_);
                }
                if (this.user_ != null) {
                    size += CodedOutputStream.computeMessageSize(25, this.getUser());
                }
                if (this.moneyNum_ != 0) {
                    size += CodedOutputStream.computeInt32Size(26, this.moneyNum_);
                }
                if (!this.getTeamNoBytes().isEmpty()) {
                    size += GeneratedMessage.computeStringSize(27, this.teamNo_);
                }
                this.memoizedSize = size;
                return size;
            }
        }

        public static LiveGift parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static LiveGift parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static LiveGift parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static LiveGift parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static LiveGift parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static LiveGift parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static LiveGift parseDelimitedFrom(InputStream input) throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static LiveGift parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static LiveGift parseFrom(CodedInputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static LiveGift parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static LiveGift.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static LiveGift.Builder newBuilder(LiveGift prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public LiveGift.Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new LiveGift.Builder() : (new LiveGift.Builder()).mergeFrom(this);
        }

        protected Builder newBuilderForType(BuilderParent parent) {
            LiveGift.Builder builder = new LiveGift.Builder(parent);
            return builder;
        }

        public static LiveGift getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<LiveGift> parser() {
            return PARSER;
        }

        public Parser<LiveGift> getParserForType() {
            return PARSER;
        }

        public LiveGift getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessage.Builder<LiveGift.Builder> implements LiveGiftOrBuilder {
            private Object name_;
            private Object id_;
            private long time_;
            private Object giftId_;
            private long playtime_;
            private Object profile_;
            private Object extendInfo_;
            private int ticketNum_;
            private int giftNum_;
            private LiveUserProto.LiveUser user_;
            private SingleFieldBuilder<LiveUserProto.LiveUser, LiveUserProto.LiveUser.Builder, LiveUserProto.LiveUserOrBuilder> userBuilder_;
            private int moneyNum_;
            private Object teamNo_;

            public static final Descriptors.Descriptor getDescriptor() {
                return LiveGiftProto.internal_static_LiveGift_descriptor;
            }

            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return LiveGiftProto.internal_static_LiveGift_fieldAccessorTable.ensureFieldAccessorsInitialized(LiveGift.class, LiveGift.Builder.class);
            }

            private Builder() {
                this.name_ = "";
                this.id_ = "";
                this.giftId_ = "";
                this.profile_ = "";
                this.extendInfo_ = "";
                this.user_ = null;
                this.teamNo_ = "";
                this.maybeForceBuilderInitialization();
            }

            private Builder(BuilderParent parent) {
                super(parent);
                this.name_ = "";
                this.id_ = "";
                this.giftId_ = "";
                this.profile_ = "";
                this.extendInfo_ = "";
                this.user_ = null;
                this.teamNo_ = "";
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                boolean isAlwaysUseFieldBuilders = LiveGift.alwaysUseFieldBuilders;
            }

            public LiveGift.Builder clear() {
                super.clear();
                this.name_ = "";
                this.id_ = "";
                this.time_ = 0L;
                this.giftId_ = "";
                this.playtime_ = 0L;
                this.profile_ = "";
                this.extendInfo_ = "";
                this.ticketNum_ = 0;
                this.giftNum_ = 0;
                if (this.userBuilder_ == null) {
                    this.user_ = null;
                } else {
                    this.user_ = null;
                    this.userBuilder_ = null;
                }

                this.moneyNum_ = 0;
                this.teamNo_ = "";
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return LiveGiftProto.internal_static_LiveGift_descriptor;
            }

            public LiveGift getDefaultInstanceForType() {
                return LiveGift.getDefaultInstance();
            }

            public LiveGift build() {
                LiveGift result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public LiveGift buildPartial() {
                LiveGift result = new LiveGift(this);
                result.name_ = this.name_;
                result.id_ = this.id_;
                result.time_ = this.time_;
                result.giftId_ = this.giftId_;
                result.playtime_ = this.playtime_;
                result.profile_ = this.profile_;
                result.extendInfo_ = this.extendInfo_;
                result.ticketNum_ = this.ticketNum_;
                result.giftNum_ = this.giftNum_;
                if (this.userBuilder_ == null) {
                    result.user_ = this.user_;
                } else {
                    result.user_ = this.userBuilder_.build();
                }

                result.moneyNum_ = this.moneyNum_;
                result.teamNo_ = this.teamNo_;
                this.onBuilt();
                return result;
            }

            public LiveGift.Builder mergeFrom(Message other) {
                if (other instanceof LiveGift) {
                    return this.mergeFrom((LiveGift)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public LiveGift.Builder mergeFrom(LiveGift other) {
                if (other == LiveGift.getDefaultInstance()) {
                    return this;
                } else {
                    if (!other.getName().isEmpty()) {
                        this.name_ = other.name_;
                        this.onChanged();
                    }
                    if (!other.getId().isEmpty()) {
                        this.id_ = other.id_;
                        this.onChanged();
                    }
                    if (other.getTime() != 0L) {
                        this.setTime(other.getTime());
                    }
                    if (!other.getGiftId().isEmpty()) {
                        this.giftId_ = other.giftId_;
                        this.onChanged();
                    }
                    if (other.getPlaytime() != 0L) {
                        this.setPlaytime(other.getPlaytime());
                    }
                    if (!other.getProfile().isEmpty()) {
                        this.profile_ = other.profile_;
                        this.onChanged();
                    }
                    if (!other.getExtendInfo().isEmpty()) {
                        this.extendInfo_ = other.extendInfo_;
                        this.onChanged();
                    }
                    if (other.getTicketNum() != 0) {
                        this.setTicketNum(other.getTicketNum());
                    }
                    if (other.getGiftNum() != 0) {
                        this.setGiftNum(other.getGiftNum());
                    }
                    if (other.hasUser()) {
                        this.mergeUser(other.getUser());
                    }
                    if (other.getMoneyNum() != 0) {
                        this.setMoneyNum(other.getMoneyNum());
                    }
                    if (!other.getTeamNo().isEmpty()) {
                        this.teamNo_ = other.teamNo_;
                        this.onChanged();
                    }
                    this.onChanged();
                    return this;
                }
            }

            public final boolean isInitialized() {
                return true;
            }

            public LiveGift.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                LiveGift parsedMessage = null;

                try {
                    parsedMessage = LiveGift.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (LiveGift)e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public String getName() {
                Object ref = this.name_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    this.name_ = s;
                    return s;
                } else {
                    return (String)ref;
                }
            }

            public ByteString getNameBytes() {
                Object ref = this.name_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.name_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            public LiveGift.Builder setName(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.name_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public LiveGift.Builder clearName() {
                this.name_ = LiveGift.getDefaultInstance().getName();
                this.onChanged();
                return this;
            }

            public LiveGift.Builder setNameBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    checkByteStringIsUtf8(value);
                    this.name_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public String getId() {
                Object ref = this.id_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    this.id_ = s;
                    return s;
                } else {
                    return (String)ref;
                }
            }

            public ByteString getIdBytes() {
                Object ref = this.id_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.id_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            public LiveGift.Builder setId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.id_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public LiveGift.Builder clearId() {
                this.id_ = LiveGift.getDefaultInstance().getId();
                this.onChanged();
                return this;
            }

            public LiveGift.Builder setIdBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    checkByteStringIsUtf8(value);
                    this.id_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public long getTime() {
                return this.time_;
            }

            public LiveGift.Builder setTime(long value) {
                this.time_ = value;
                this.onChanged();
                return this;
            }

            public LiveGift.Builder clearTime() {
                this.time_ = 0L;
                this.onChanged();
                return this;
            }

            public String getGiftId() {
                Object ref = this.giftId_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    this.giftId_ = s;
                    return s;
                } else {
                    return (String)ref;
                }
            }

            public ByteString getGiftIdBytes() {
                Object ref = this.giftId_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.giftId_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            public LiveGift.Builder setGiftId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.giftId_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public LiveGift.Builder clearGiftId() {
                this.giftId_ = LiveGift.getDefaultInstance().getGiftId();
                this.onChanged();
                return this;
            }

            public LiveGift.Builder setGiftIdBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    checkByteStringIsUtf8(value);
                    this.giftId_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public long getPlaytime() {
                return this.playtime_;
            }

            public LiveGift.Builder setPlaytime(long value) {
                this.playtime_ = value;
                this.onChanged();
                return this;
            }

            public LiveGift.Builder clearPlaytime() {
                this.playtime_ = 0L;
                this.onChanged();
                return this;
            }

            public String getProfile() {
                Object ref = this.profile_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    this.profile_ = s;
                    return s;
                } else {
                    return (String)ref;
                }
            }

            public ByteString getProfileBytes() {
                Object ref = this.profile_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.profile_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            public LiveGift.Builder setProfile(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.profile_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public LiveGift.Builder clearProfile() {
                this.profile_ = LiveGift.getDefaultInstance().getProfile();
                this.onChanged();
                return this;
            }

            public LiveGift.Builder setProfileBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    checkByteStringIsUtf8(value);
                    this.profile_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public String getExtendInfo() {
                Object ref = this.extendInfo_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    this.extendInfo_ = s;
                    return s;
                } else {
                    return (String)ref;
                }
            }

            public ByteString getExtendInfoBytes() {
                Object ref = this.extendInfo_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.extendInfo_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            public LiveGift.Builder setExtendInfo(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.extendInfo_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public LiveGift.Builder clearExtendInfo() {
                this.extendInfo_ = LiveGift.getDefaultInstance().getExtendInfo();
                this.onChanged();
                return this;
            }

            public LiveGift.Builder setExtendInfoBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    checkByteStringIsUtf8(value);
                    this.extendInfo_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public int getTicketNum() {
                return this.ticketNum_;
            }

            public LiveGift.Builder setTicketNum(int value) {
                this.ticketNum_ = value;
                this.onChanged();
                return this;
            }

            public LiveGift.Builder clearTicketNum() {
                this.ticketNum_ = 0;
                this.onChanged();
                return this;
            }

            public int getGiftNum() {
                return this.giftNum_;
            }

            public LiveGift.Builder setGiftNum(int value) {
                this.giftNum_ = value;
                this.onChanged();
                return this;
            }

            public LiveGift.Builder clearGiftNum() {
                this.giftNum_ = 0;
                this.onChanged();
                return this;
            }

            public boolean hasUser() {
                return this.userBuilder_ != null || this.user_ != null;
            }

            public LiveUserProto.LiveUser getUser() {
                if (this.userBuilder_ == null) {
                    return this.user_ == null ? LiveUserProto.LiveUser.getDefaultInstance() : this.user_;
                } else {
                    return this.userBuilder_.getMessage();
                }
            }

            public LiveGift.Builder setUser(LiveUserProto.LiveUser value) {
                if (this.userBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.user_ = value;
                    this.onChanged();
                } else {
                    this.userBuilder_.setMessage(value);
                }

                return this;
            }

            public LiveGift.Builder setUser(LiveUserProto.LiveUser.Builder builderForValue) {
                if (this.userBuilder_ == null) {
                    this.user_ = builderForValue.build();
                    this.onChanged();
                } else {
                    this.userBuilder_.setMessage(builderForValue.build());
                }

                return this;
            }

            public LiveGift.Builder mergeUser(LiveUserProto.LiveUser value) {
                if (this.userBuilder_ == null) {
                    if (this.user_ != null) {
                        this.user_ = LiveUserProto.LiveUser.newBuilder(this.user_).mergeFrom(value).buildPartial();
                    } else {
                        this.user_ = value;
                    }

                    this.onChanged();
                } else {
                    this.userBuilder_.mergeFrom(value);
                }

                return this;
            }

            public LiveGift.Builder clearUser() {
                if (this.userBuilder_ == null) {
                    this.user_ = null;
                    this.onChanged();
                } else {
                    this.user_ = null;
                    this.userBuilder_ = null;
                }

                return this;
            }

            public LiveUserProto.LiveUser.Builder getUserBuilder() {
                this.onChanged();
                return this.getUserFieldBuilder().getBuilder();
            }

            public LiveUserProto.LiveUserOrBuilder getUserOrBuilder() {
                if (this.userBuilder_ != null) {
                    return this.userBuilder_.getMessageOrBuilder();
                } else {
                    return this.user_ == null ? LiveUserProto.LiveUser.getDefaultInstance() : this.user_;
                }
            }

            private SingleFieldBuilder<LiveUserProto.LiveUser, LiveUserProto.LiveUser.Builder, LiveUserProto.LiveUserOrBuilder> getUserFieldBuilder() {
                if (this.userBuilder_ == null) {
                    this.userBuilder_ = new SingleFieldBuilder<>(this.getUser(), this.getParentForChildren(), this.isClean());
                    this.user_ = null;
                }

                return this.userBuilder_;
            }

            public int getMoneyNum() {
                return this.moneyNum_;
            }

            public LiveGift.Builder setMoneyNum(int value) {
                this.moneyNum_ = value;
                this.onChanged();
                return this;
            }

            public LiveGift.Builder clearMoneyNum() {
                this.moneyNum_ = 0;
                this.onChanged();
                return this;
            }

            public String getTeamNo() {
                Object ref = this.teamNo_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    this.teamNo_ = s;
                    return s;
                } else {
                    return (String)ref;
                }
            }

            public ByteString getTeamNoBytes() {
                Object ref = this.teamNo_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.teamNo_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            public LiveGift.Builder setTeamNo(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.teamNo_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public LiveGift.Builder clearTeamNo() {
                this.teamNo_ = LiveGift.getDefaultInstance().getTeamNo();
                this.onChanged();
                return this;
            }

            public LiveGift.Builder setTeamNoBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    checkByteStringIsUtf8(value);
                    this.teamNo_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public final LiveGift.Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            public final LiveGift.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }
        }
    }

    public interface LiveGiftOrBuilder extends MessageOrBuilder {
        String getName();

        ByteString getNameBytes();

        String getId();

        ByteString getIdBytes();

        long getTime();

        String getGiftId();

        ByteString getGiftIdBytes();

        long getPlaytime();

        String getProfile();

        ByteString getProfileBytes();

        String getExtendInfo();

        ByteString getExtendInfoBytes();

        int getTicketNum();

        int getGiftNum();

        boolean hasUser();

        LiveUserProto.LiveUser getUser();

        LiveUserProto.LiveUserOrBuilder getUserOrBuilder();

        int getMoneyNum();

        String getTeamNo();

        ByteString getTeamNoBytes();
    }
}
