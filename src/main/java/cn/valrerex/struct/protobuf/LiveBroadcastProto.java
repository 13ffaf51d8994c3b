package cn.valrerex.struct.protobuf;

import com.google.protobuf.AbstractMessageLite;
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
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LiveBroadcastProto {
    private static Descriptors.Descriptor internal_static_LiveBroadcast_descriptor;
    private static GeneratedMessage.FieldAccessorTable internal_static_LiveBroadcast_fieldAccessorTable;
    private static Descriptors.FileDescriptor descriptor;

    private LiveBroadcastProto() {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        String[] descriptorData = new String[]{"\n\u0013LiveBroadcast.proto\u001a\u0010LivePraise.proto\u001a\u000eLiveGift.proto\u001a\u0013LiveSysNotify.proto\u001a\rLiveMsg.proto\u001a\u000eLiveUser.proto\"\u00a1\u0003\n\rLiveBroadcast\u0012\u001b\n\u0006praise\u0018\u0001 \u0003(\u000b2\u000b.LivePraise\u0012\u0017\n\u0004gift\u0018\u0002 \u0003(\u000b2\t.LiveGift\u0012!\n\tsysNotify\u0018\u0003 \u0003(\u000b2\u000e.LiveSysNotify\u0012\u0015\n\u0003msg\u0018\u0004 \u0003(\u000b2\b.LiveMsg\u0012\u0018\n\u0010totalPraiseCount\u0018\u0005 \u0001(\u0005\u0012\u001a\n\u0012totalAudienceCount\u0018\u0006 \u0001(\u0005\u0012\u0019\n\u0011liveAudienceCount\u0018\u0007 \u0001(\u0005\u0012\u0019\n\u0011totalChatMsgCount\u0018\b \u0001(\u0005\u0012\u000f\n\u0007srcType\u0018\t \u0001(\u0005\u0012\u000e\n\u0006roomNo\u0018\n \u0001(\t\u0012\u001f\n\faudienceList\u0018\u000b \u0003(\u000b",
                "2\t.LiveUser\u0012\u0016\n\u000etotalTicketNum\u0018\f \u0001(\u0005\u0012\u0016\n\u000etodayTicketNum\u0018\r \u0001(\u0005\u0012\u0015\n\rtotalMoneyNum\u0018\u000e \u0001(\u0005\u0012\u0015\n\rtodayMoneyNum\u0018\u000f \u0001(\u0005\u0012\u0014\n\fcountSummary\u0018\u0010 \u0001(\tB\u0014B\u0012LiveBroadcastProtob\u0006proto3"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                LiveBroadcastProto.descriptor = root;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[]{LivePraiseProto.getDescriptor(), LiveGiftProto.getDescriptor(), LiveSysNotifyProto.getDescriptor(), LiveMsgProto.getDescriptor(), LiveUserProto.getDescriptor()}, assigner);
        internal_static_LiveBroadcast_descriptor = getDescriptor().getMessageTypes().get(0);
        internal_static_LiveBroadcast_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_LiveBroadcast_descriptor, new String[]{"Praise", "Gift", "SysNotify", "Msg", "TotalPraiseCount", "TotalAudienceCount", "LiveAudienceCount", "TotalChatMsgCount", "SrcType", "RoomNo", "AudienceList", "TotalTicketNum", "TodayTicketNum", "TotalMoneyNum", "TodayMoneyNum", "CountSummary"});
        LivePraiseProto.getDescriptor();
        LiveGiftProto.getDescriptor();
        LiveSysNotifyProto.getDescriptor();
        LiveMsgProto.getDescriptor();
        LiveUserProto.getDescriptor();
    }

    public interface LiveBroadcastOrBuilder extends MessageOrBuilder {
        List<LivePraiseProto.LivePraise> getPraiseList();

        LivePraiseProto.LivePraise getPraise(int index);

        int getPraiseCount();

        List<? extends LivePraiseProto.LivePraiseOrBuilder> getPraiseOrBuilderList();

        LivePraiseProto.LivePraiseOrBuilder getPraiseOrBuilder(int index);

        List<LiveGiftProto.LiveGift> getGiftList();

        LiveGiftProto.LiveGift getGift(int index);

        int getGiftCount();

        List<? extends LiveGiftProto.LiveGiftOrBuilder> getGiftOrBuilderList();

        LiveGiftProto.LiveGiftOrBuilder getGiftOrBuilder(int index);

        List<LiveSysNotifyProto.LiveSysNotify> getSysNotifyList();

        LiveSysNotifyProto.LiveSysNotify getSysNotify(int index);

        int getSysNotifyCount();

        List<? extends LiveSysNotifyProto.LiveSysNotifyOrBuilder> getSysNotifyOrBuilderList();

        LiveSysNotifyProto.LiveSysNotifyOrBuilder getSysNotifyOrBuilder(int index);

        List<LiveMsgProto.LiveMsg> getMsgList();

        LiveMsgProto.LiveMsg getMsg(int index);

        int getMsgCount();

        List<? extends LiveMsgProto.LiveMsgOrBuilder> getMsgOrBuilderList();

        LiveMsgProto.LiveMsgOrBuilder getMsgOrBuilder(int index);

        int getTotalPraiseCount();

        int getTotalAudienceCount();

        int getLiveAudienceCount();

        int getTotalChatMsgCount();

        int getSrcType();

        String getRoomNo();

        ByteString getRoomNoBytes();

        List<LiveUserProto.LiveUser> getAudienceListList();

        LiveUserProto.LiveUser getAudienceList(int index);

        int getAudienceListCount();

        List<? extends LiveUserProto.LiveUserOrBuilder> getAudienceListOrBuilderList();

        LiveUserProto.LiveUserOrBuilder getAudienceListOrBuilder(int index);

        int getTotalTicketNum();

        int getTodayTicketNum();

        int getTotalMoneyNum();

        int getTodayMoneyNum();

        String getCountSummary();

        ByteString getCountSummaryBytes();
    }

    public static final class LiveBroadcast extends GeneratedMessage implements LiveBroadcastOrBuilder {
        private static final long serialVersionUID = 0L;
        private int bitField0_;
        public static final int PRAISE_FIELD_NUMBER = 1;
        private List<LivePraiseProto.LivePraise> praise_;
        public static final int GIFT_FIELD_NUMBER = 2;
        private List<LiveGiftProto.LiveGift> gift_;
        public static final int SYSNOTIFY_FIELD_NUMBER = 3;
        private List<LiveSysNotifyProto.LiveSysNotify> sysNotify_;
        public static final int MSG_FIELD_NUMBER = 4;
        private List<LiveMsgProto.LiveMsg> msg_;
        public static final int TOTALPRAISECOUNT_FIELD_NUMBER = 5;
        private int totalPraiseCount_;
        public static final int TOTALAUDIENCECOUNT_FIELD_NUMBER = 6;
        private int totalAudienceCount_;
        public static final int LIVEAUDIENCECOUNT_FIELD_NUMBER = 7;
        private int liveAudienceCount_;
        public static final int TOTALCHATMSGCOUNT_FIELD_NUMBER = 8;
        private int totalChatMsgCount_;
        public static final int SRCTYPE_FIELD_NUMBER = 9;
        private int srcType_;
        public static final int ROOMNO_FIELD_NUMBER = 10;
        private volatile Object roomNo_;
        public static final int AUDIENCELIST_FIELD_NUMBER = 11;
        private List<LiveUserProto.LiveUser> audienceList_;
        public static final int TOTALTICKETNUM_FIELD_NUMBER = 12;
        private int totalTicketNum_;
        public static final int TODAYTICKETNUM_FIELD_NUMBER = 13;
        private int todayTicketNum_;
        public static final int TOTALMONEYNUM_FIELD_NUMBER = 14;
        private int totalMoneyNum_;
        public static final int TODAYMONEYNUM_FIELD_NUMBER = 15;
        private int todayMoneyNum_;
        public static final int COUNTSUMMARY_FIELD_NUMBER = 16;
        private volatile Object countSummary_;
        private byte memoizedIsInitialized;
        private static final LiveBroadcast DEFAULT_INSTANCE = new LiveBroadcast();
        private static final Parser<LiveBroadcast> PARSER = new AbstractParser<LiveBroadcast>() {
            public LiveBroadcast parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                try {
                    return new LiveBroadcast(input, extensionRegistry);
                } catch (RuntimeException e) {
                    if (e.getCause() instanceof InvalidProtocolBufferException) {
                        throw (InvalidProtocolBufferException)e.getCause();
                    } else {
                        throw e;
                    }
                }
            }
        };

        private LiveBroadcast(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            this();
            int mutable_bitField0_ = 0;
            boolean done = false;

            while(!done) {
                try {
                    while(!done) {
                        int tag = input.readTag();
                        switch(tag) {
                            case 0:
                                done = true;
                                break;
                            case 10:
                                if ((mutable_bitField0_ & 1) != 1) {
                                    this.praise_ = new ArrayList();
                                    mutable_bitField0_ |= 1;
                                }

                                this.praise_.add(input.readMessage(LivePraiseProto.LivePraise.parser(), extensionRegistry));
                                break;
                            case 18:
                                if ((mutable_bitField0_ & 2) != 2) {
                                    this.gift_ = new ArrayList();
                                    mutable_bitField0_ |= 2;
                                }

                                this.gift_.add(input.readMessage(LiveGiftProto.LiveGift.parser(), extensionRegistry));
                                break;
                            case 26:
                                if ((mutable_bitField0_ & 4) != 4) {
                                    this.sysNotify_ = new ArrayList();
                                    mutable_bitField0_ |= 4;
                                }

                                this.sysNotify_.add(input.readMessage(LiveSysNotifyProto.LiveSysNotify.parser(), extensionRegistry));
                                break;
                            case 34:
                                if ((mutable_bitField0_ & 8) != 8) {
                                    this.msg_ = new ArrayList();
                                    mutable_bitField0_ |= 8;
                                }

                                this.msg_.add(input.readMessage(LiveMsgProto.LiveMsg.parser(), extensionRegistry));
                                break;
                            case 40:
                                this.totalPraiseCount_ = input.readInt32();
                                break;
                            case 48:
                                this.totalAudienceCount_ = input.readInt32();
                                break;
                            case 56:
                                this.liveAudienceCount_ = input.readInt32();
                                break;
                            case 64:
                                this.totalChatMsgCount_ = input.readInt32();
                                break;
                            case 72:
                                this.srcType_ = input.readInt32();
                                break;
                            case 82:
                                String s = input.readStringRequireUtf8();
                                this.roomNo_ = s;
                                break;
                            case 90:
                                if ((mutable_bitField0_ & 1024) != 1024) {
                                    this.audienceList_ = new ArrayList();
                                    mutable_bitField0_ |= 1024;
                                }

                                this.audienceList_.add(input.readMessage(LiveUserProto.LiveUser.parser(), extensionRegistry));
                                break;
                            case 96:
                                this.totalTicketNum_ = input.readInt32();
                                break;
                            case 104:
                                this.todayTicketNum_ = input.readInt32();
                                break;
                            case 112:
                                this.totalMoneyNum_ = input.readInt32();
                                break;
                            case 120:
                                this.todayMoneyNum_ = input.readInt32();
                                break;
                            case 130:
                                String s1 = input.readStringRequireUtf8();
                                this.countSummary_ = s1;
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
                    if ((mutable_bitField0_ & 1) == 1) {
                        this.praise_ = Collections.unmodifiableList(this.praise_);
                    }

                    if ((mutable_bitField0_ & 2) == 2) {
                        this.gift_ = Collections.unmodifiableList(this.gift_);
                    }

                    if ((mutable_bitField0_ & 4) == 4) {
                        this.sysNotify_ = Collections.unmodifiableList(this.sysNotify_);
                    }

                    if ((mutable_bitField0_ & 8) == 8) {
                        this.msg_ = Collections.unmodifiableList(this.msg_);
                    }

                    if ((mutable_bitField0_ & 1024) == 1024) {
                        this.audienceList_ = Collections.unmodifiableList(this.audienceList_);
                    }

                    this.makeExtensionsImmutable();
                }
            }
        }

        public static Descriptors.Descriptor getDescriptor() {
            return LiveBroadcastProto.internal_static_LiveBroadcast_descriptor;
        }

        protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return LiveBroadcastProto.internal_static_LiveBroadcast_fieldAccessorTable.ensureFieldAccessorsInitialized(LiveBroadcast.class, Builder.class);
        }

        public List<LivePraiseProto.LivePraise> getPraiseList() {
            return this.praise_;
        }

        public List<? extends LivePraiseProto.LivePraiseOrBuilder> getPraiseOrBuilderList() {
            return this.praise_;
        }

        public int getPraiseCount() {
            return this.praise_.size();
        }

        public LivePraiseProto.LivePraise getPraise(int index) {
            return this.praise_.get(index);
        }

        public LivePraiseProto.LivePraiseOrBuilder getPraiseOrBuilder(int index) {
            return (LivePraiseProto.LivePraiseOrBuilder)this.praise_.get(index);
        }

        public List<LiveGiftProto.LiveGift> getGiftList() {
            return this.gift_;
        }

        public List<? extends LiveGiftProto.LiveGiftOrBuilder> getGiftOrBuilderList() {
            return this.gift_;
        }

        public int getGiftCount() {
            return this.gift_.size();
        }

        public LiveGiftProto.LiveGift getGift(int index) {
            return this.gift_.get(index);
        }

        public LiveGiftProto.LiveGiftOrBuilder getGiftOrBuilder(int index) {
            return (LiveGiftProto.LiveGiftOrBuilder)this.gift_.get(index);
        }

        public List<LiveSysNotifyProto.LiveSysNotify> getSysNotifyList() {
            return this.sysNotify_;
        }

        public List<? extends LiveSysNotifyProto.LiveSysNotifyOrBuilder> getSysNotifyOrBuilderList() {
            return this.sysNotify_;
        }

        public int getSysNotifyCount() {
            return this.sysNotify_.size();
        }

        public LiveSysNotifyProto.LiveSysNotify getSysNotify(int index) {
            return this.sysNotify_.get(index);
        }

        public LiveSysNotifyProto.LiveSysNotifyOrBuilder getSysNotifyOrBuilder(int index) {
            return (LiveSysNotifyProto.LiveSysNotifyOrBuilder)this.sysNotify_.get(index);
        }

        public List<LiveMsgProto.LiveMsg> getMsgList() {
            return this.msg_;
        }

        public List<? extends LiveMsgProto.LiveMsgOrBuilder> getMsgOrBuilderList() {
            return this.msg_;
        }

        public int getMsgCount() {
            return this.msg_.size();
        }

        public LiveMsgProto.LiveMsg getMsg(int index) {
            return this.msg_.get(index);
        }

        public LiveMsgProto.LiveMsgOrBuilder getMsgOrBuilder(int index) {
            return (LiveMsgProto.LiveMsgOrBuilder)this.msg_.get(index);
        }

        public int getTotalPraiseCount() {
            return this.totalPraiseCount_;
        }

        public int getTotalAudienceCount() {
            return this.totalAudienceCount_;
        }

        public int getLiveAudienceCount() {
            return this.liveAudienceCount_;
        }

        public int getTotalChatMsgCount() {
            return this.totalChatMsgCount_;
        }

        public int getSrcType() {
            return this.srcType_;
        }

        public String getRoomNo() {
            Object ref = this.roomNo_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.roomNo_ = s;
                return s;
            }
        }

        public ByteString getRoomNoBytes() {
            Object ref = this.roomNo_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.roomNo_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public List<LiveUserProto.LiveUser> getAudienceListList() {
            return this.audienceList_;
        }

        public List<? extends LiveUserProto.LiveUserOrBuilder> getAudienceListOrBuilderList() {
            return this.audienceList_;
        }

        public int getAudienceListCount() {
            return this.audienceList_.size();
        }

        public LiveUserProto.LiveUser getAudienceList(int index) {
            return this.audienceList_.get(index);
        }

        public LiveUserProto.LiveUserOrBuilder getAudienceListOrBuilder(int index) {
            return (LiveUserProto.LiveUserOrBuilder)this.audienceList_.get(index);
        }

        public int getTotalTicketNum() {
            return this.totalTicketNum_;
        }

        public int getTodayTicketNum() {
            return this.todayTicketNum_;
        }

        public int getTotalMoneyNum() {
            return this.totalMoneyNum_;
        }

        public int getTodayMoneyNum() {
            return this.todayMoneyNum_;
        }

        public String getCountSummary() {
            Object ref = this.countSummary_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.countSummary_ = s;
                return s;
            }
        }

        public ByteString getCountSummaryBytes() {
            Object ref = this.countSummary_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.countSummary_ = b;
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
            int i;
            for(i = 0; i < this.praise_.size(); ++i) {
                output.writeMessage(1, this.praise_.get(i));
            }

            for(i = 0; i < this.gift_.size(); ++i) {
                output.writeMessage(2, this.gift_.get(i));
            }

            for(i = 0; i < this.sysNotify_.size(); ++i) {
                output.writeMessage(3, this.sysNotify_.get(i));
            }

            for(i = 0; i < this.msg_.size(); ++i) {
                output.writeMessage(4, this.msg_.get(i));
            }

            if (this.totalPraiseCount_ != 0) {
                output.writeInt32(5, this.totalPraiseCount_);
            }

            if (this.totalAudienceCount_ != 0) {
                output.writeInt32(6, this.totalAudienceCount_);
            }

            if (this.liveAudienceCount_ != 0) {
                output.writeInt32(7, this.liveAudienceCount_);
            }

            if (this.totalChatMsgCount_ != 0) {
                output.writeInt32(8, this.totalChatMsgCount_);
            }

            if (this.srcType_ != 0) {
                output.writeInt32(9, this.srcType_);
            }

            if (!this.getRoomNoBytes().isEmpty()) {
                GeneratedMessage.writeString(output, 10, this.roomNo_);
            }

            for(i = 0; i < this.audienceList_.size(); ++i) {
                output.writeMessage(11, this.audienceList_.get(i));
            }

            if (this.totalTicketNum_ != 0) {
                output.writeInt32(12, this.totalTicketNum_);
            }

            if (this.todayTicketNum_ != 0) {
                output.writeInt32(13, this.todayTicketNum_);
            }

            if (this.totalMoneyNum_ != 0) {
                output.writeInt32(14, this.totalMoneyNum_);
            }

            if (this.todayMoneyNum_ != 0) {
                output.writeInt32(15, this.todayMoneyNum_);
            }

            if (!this.getCountSummaryBytes().isEmpty()) {
                GeneratedMessage.writeString(output, 16, this.countSummary_);
            }

        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;

                int i;
                for(i = 0; i < this.praise_.size(); ++i) {
                    size += CodedOutputStream.computeMessageSize(1, this.praise_.get(i));
                }

                for(i = 0; i < this.gift_.size(); ++i) {
                    size += CodedOutputStream.computeMessageSize(2, this.gift_.get(i));
                }

                for(i = 0; i < this.sysNotify_.size(); ++i) {
                    size += CodedOutputStream.computeMessageSize(3, this.sysNotify_.get(i));
                }

                for(i = 0; i < this.msg_.size(); ++i) {
                    size += CodedOutputStream.computeMessageSize(4, this.msg_.get(i));
                }

                if (this.totalPraiseCount_ != 0) {
                    size += CodedOutputStream.computeInt32Size(5, this.totalPraiseCount_);
                }

                if (this.totalAudienceCount_ != 0) {
                    size += CodedOutputStream.computeInt32Size(6, this.totalAudienceCount_);
                }

                if (this.liveAudienceCount_ != 0) {
                    size += CodedOutputStream.computeInt32Size(7, this.liveAudienceCount_);
                }

                if (this.totalChatMsgCount_ != 0) {
                    size += CodedOutputStream.computeInt32Size(8, this.totalChatMsgCount_);
                }

                if (this.srcType_ != 0) {
                    size += CodedOutputStream.computeInt32Size(9, this.srcType_);
                }

                if (!this.getRoomNoBytes().isEmpty()) {
                    size += GeneratedMessage.computeStringSize(10, this.roomNo_);
                }

                for(i = 0; i < this.audienceList_.size(); ++i) {
                    size += CodedOutputStream.computeMessageSize(11, this.audienceList_.get(i));
                }

                if (this.totalTicketNum_ != 0) {
                    size += CodedOutputStream.computeInt32Size(12, this.totalTicketNum_);
                }

                if (this.todayTicketNum_ != 0) {
                    size += CodedOutputStream.computeInt32Size(13, this.todayTicketNum_);
                }

                if (this.totalMoneyNum_ != 0) {
                    size += CodedOutputStream.computeInt32Size(14, this.totalMoneyNum_);
                }

                if (this.todayMoneyNum_ != 0) {
                    size += CodedOutputStream.computeInt32Size(15, this.todayMoneyNum_);
                }

                if (!this.getCountSummaryBytes().isEmpty()) {
                    size += GeneratedMessage.computeStringSize(16, this.countSummary_);
                }

                this.memoizedSize = size;
                return size;
            }
        }

        public static LiveBroadcast parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static LiveBroadcast parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static LiveBroadcast parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static LiveBroadcast parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static LiveBroadcast parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static LiveBroadcast parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static LiveBroadcast parseDelimitedFrom(InputStream input) throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static LiveBroadcast parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static LiveBroadcast parseFrom(CodedInputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static LiveBroadcast parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(LiveBroadcast prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : (new Builder()).mergeFrom(this);
        }

        protected Builder newBuilderForType(BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public static LiveBroadcast getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<LiveBroadcast> parser() {
            return PARSER;
        }

        public Parser<LiveBroadcast> getParserForType() {
            return PARSER;
        }

        public LiveBroadcast getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        private LiveBroadcast(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private LiveBroadcast() {
            this.memoizedIsInitialized = -1;
            this.praise_ = Collections.emptyList();
            this.gift_ = Collections.emptyList();
            this.sysNotify_ = Collections.emptyList();
            this.msg_ = Collections.emptyList();
            this.totalPraiseCount_ = 0;
            this.totalAudienceCount_ = 0;
            this.liveAudienceCount_ = 0;
            this.totalChatMsgCount_ = 0;
            this.srcType_ = 0;
            this.roomNo_ = "";
            this.audienceList_ = Collections.emptyList();
            this.totalTicketNum_ = 0;
            this.todayTicketNum_ = 0;
            this.totalMoneyNum_ = 0;
            this.todayMoneyNum_ = 0;
            this.countSummary_ = "";
        }

        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        public static final class Builder extends GeneratedMessage.Builder<Builder> implements LiveBroadcastOrBuilder {
            private int bitField0_;
            private List<LivePraiseProto.LivePraise> praise_;
            private RepeatedFieldBuilder<LivePraiseProto.LivePraise, LivePraiseProto.LivePraise.Builder, LivePraiseProto.LivePraiseOrBuilder> praiseBuilder_;
            private List<LiveGiftProto.LiveGift> gift_;
            private RepeatedFieldBuilder<LiveGiftProto.LiveGift, LiveGiftProto.LiveGift.Builder, LiveGiftProto.LiveGiftOrBuilder> giftBuilder_;
            private List<LiveSysNotifyProto.LiveSysNotify> sysNotify_;
            private RepeatedFieldBuilder<LiveSysNotifyProto.LiveSysNotify, LiveSysNotifyProto.LiveSysNotify.Builder, LiveSysNotifyProto.LiveSysNotifyOrBuilder> sysNotifyBuilder_;
            private List<LiveMsgProto.LiveMsg> msg_;
            private RepeatedFieldBuilder<LiveMsgProto.LiveMsg, LiveMsgProto.LiveMsg.Builder, LiveMsgProto.LiveMsgOrBuilder> msgBuilder_;
            private int totalPraiseCount_;
            private int totalAudienceCount_;
            private int liveAudienceCount_;
            private int totalChatMsgCount_;
            private int srcType_;
            private Object roomNo_;
            private List<LiveUserProto.LiveUser> audienceList_;
            private RepeatedFieldBuilder<LiveUserProto.LiveUser, LiveUserProto.LiveUser.Builder, LiveUserProto.LiveUserOrBuilder> audienceListBuilder_;
            private int totalTicketNum_;
            private int todayTicketNum_;
            private int totalMoneyNum_;
            private int todayMoneyNum_;
            private Object countSummary_;

            public static final Descriptors.Descriptor getDescriptor() {
                return LiveBroadcastProto.internal_static_LiveBroadcast_descriptor;
            }

            protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return LiveBroadcastProto.internal_static_LiveBroadcast_fieldAccessorTable.ensureFieldAccessorsInitialized(LiveBroadcast.class, Builder.class);
            }

            private Builder() {
                this.praise_ = Collections.emptyList();
                this.gift_ = Collections.emptyList();
                this.sysNotify_ = Collections.emptyList();
                this.msg_ = Collections.emptyList();
                this.roomNo_ = "";
                this.audienceList_ = Collections.emptyList();
                this.countSummary_ = "";
                this.maybeForceBuilderInitialization();
            }

            private Builder(BuilderParent parent) {
                super(parent);
                this.praise_ = Collections.emptyList();
                this.gift_ = Collections.emptyList();
                this.sysNotify_ = Collections.emptyList();
                this.msg_ = Collections.emptyList();
                this.roomNo_ = "";
                this.audienceList_ = Collections.emptyList();
                this.countSummary_ = "";
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (LiveBroadcast.alwaysUseFieldBuilders) {
                    this.getPraiseFieldBuilder();
                    this.getGiftFieldBuilder();
                    this.getSysNotifyFieldBuilder();
                    this.getMsgFieldBuilder();
                    this.getAudienceListFieldBuilder();
                }

            }

            public Builder clear() {
                super.clear();
                if (this.praiseBuilder_ == null) {
                    this.praise_ = Collections.emptyList();
                    this.bitField0_ &= -2;
                } else {
                    this.praiseBuilder_.clear();
                }

                if (this.giftBuilder_ == null) {
                    this.gift_ = Collections.emptyList();
                    this.bitField0_ &= -3;
                } else {
                    this.giftBuilder_.clear();
                }

                if (this.sysNotifyBuilder_ == null) {
                    this.sysNotify_ = Collections.emptyList();
                    this.bitField0_ &= -5;
                } else {
                    this.sysNotifyBuilder_.clear();
                }

                if (this.msgBuilder_ == null) {
                    this.msg_ = Collections.emptyList();
                    this.bitField0_ &= -9;
                } else {
                    this.msgBuilder_.clear();
                }

                this.totalPraiseCount_ = 0;
                this.totalAudienceCount_ = 0;
                this.liveAudienceCount_ = 0;
                this.totalChatMsgCount_ = 0;
                this.srcType_ = 0;
                this.roomNo_ = "";
                if (this.audienceListBuilder_ == null) {
                    this.audienceList_ = Collections.emptyList();
                    this.bitField0_ &= -1025;
                } else {
                    this.audienceListBuilder_.clear();
                }

                this.totalTicketNum_ = 0;
                this.todayTicketNum_ = 0;
                this.totalMoneyNum_ = 0;
                this.todayMoneyNum_ = 0;
                this.countSummary_ = "";
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return LiveBroadcastProto.internal_static_LiveBroadcast_descriptor;
            }

            public LiveBroadcast getDefaultInstanceForType() {
                return LiveBroadcast.getDefaultInstance();
            }

            public LiveBroadcast build() {
                LiveBroadcast result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public LiveBroadcast buildPartial() {
                LiveBroadcast result = new LiveBroadcast(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if (this.praiseBuilder_ == null) {
                    if ((this.bitField0_ & 1) == 1) {
                        this.praise_ = Collections.unmodifiableList(this.praise_);
                        this.bitField0_ &= -2;
                    }

                    result.praise_ = this.praise_;
                } else {
                    result.praise_ = this.praiseBuilder_.build();
                }

                if (this.giftBuilder_ == null) {
                    if ((this.bitField0_ & 2) == 2) {
                        this.gift_ = Collections.unmodifiableList(this.gift_);
                        this.bitField0_ &= -3;
                    }

                    result.gift_ = this.gift_;
                } else {
                    result.gift_ = this.giftBuilder_.build();
                }

                if (this.sysNotifyBuilder_ == null) {
                    if ((this.bitField0_ & 4) == 4) {
                        this.sysNotify_ = Collections.unmodifiableList(this.sysNotify_);
                        this.bitField0_ &= -5;
                    }

                    result.sysNotify_ = this.sysNotify_;
                } else {
                    result.sysNotify_ = this.sysNotifyBuilder_.build();
                }

                if (this.msgBuilder_ == null) {
                    if ((this.bitField0_ & 8) == 8) {
                        this.msg_ = Collections.unmodifiableList(this.msg_);
                        this.bitField0_ &= -9;
                    }

                    result.msg_ = this.msg_;
                } else {
                    result.msg_ = this.msgBuilder_.build();
                }

                result.totalPraiseCount_ = this.totalPraiseCount_;
                result.totalAudienceCount_ = this.totalAudienceCount_;
                result.liveAudienceCount_ = this.liveAudienceCount_;
                result.totalChatMsgCount_ = this.totalChatMsgCount_;
                result.srcType_ = this.srcType_;
                result.roomNo_ = this.roomNo_;
                if (this.audienceListBuilder_ == null) {
                    if ((this.bitField0_ & 1024) == 1024) {
                        this.audienceList_ = Collections.unmodifiableList(this.audienceList_);
                        this.bitField0_ &= -1025;
                    }

                    result.audienceList_ = this.audienceList_;
                } else {
                    result.audienceList_ = this.audienceListBuilder_.build();
                }

                result.totalTicketNum_ = this.totalTicketNum_;
                result.todayTicketNum_ = this.todayTicketNum_;
                result.totalMoneyNum_ = this.totalMoneyNum_;
                result.todayMoneyNum_ = this.todayMoneyNum_;
                result.countSummary_ = this.countSummary_;
                result.bitField0_ = to_bitField0_;
                this.onBuilt();
                return result;
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof LiveBroadcast) {
                    return this.mergeFrom((LiveBroadcast)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(LiveBroadcast other) {
                if (other == LiveBroadcast.getDefaultInstance()) {
                    return this;
                } else {
                    if (this.praiseBuilder_ == null) {
                        if (!other.praise_.isEmpty()) {
                            if (this.praise_.isEmpty()) {
                                this.praise_ = other.praise_;
                                this.bitField0_ &= -2;
                            } else {
                                this.ensurePraiseIsMutable();
                                this.praise_.addAll(other.praise_);
                            }

                            this.onChanged();
                        }
                    } else if (!other.praise_.isEmpty()) {
                        if (this.praiseBuilder_.isEmpty()) {
                            this.praiseBuilder_.dispose();
                            this.praiseBuilder_ = null;
                            this.praise_ = other.praise_;
                            this.bitField0_ &= -2;
                            this.praiseBuilder_ = LiveBroadcast.alwaysUseFieldBuilders ? this.getPraiseFieldBuilder() : null;
                        } else {
                            this.praiseBuilder_.addAllMessages(other.praise_);
                        }
                    }

                    if (this.giftBuilder_ == null) {
                        if (!other.gift_.isEmpty()) {
                            if (this.gift_.isEmpty()) {
                                this.gift_ = other.gift_;
                                this.bitField0_ &= -3;
                            } else {
                                this.ensureGiftIsMutable();
                                this.gift_.addAll(other.gift_);
                            }

                            this.onChanged();
                        }
                    } else if (!other.gift_.isEmpty()) {
                        if (this.giftBuilder_.isEmpty()) {
                            this.giftBuilder_.dispose();
                            this.giftBuilder_ = null;
                            this.gift_ = other.gift_;
                            this.bitField0_ &= -3;
                            this.giftBuilder_ = LiveBroadcast.alwaysUseFieldBuilders ? this.getGiftFieldBuilder() : null;
                        } else {
                            this.giftBuilder_.addAllMessages(other.gift_);
                        }
                    }

                    if (this.sysNotifyBuilder_ == null) {
                        if (!other.sysNotify_.isEmpty()) {
                            if (this.sysNotify_.isEmpty()) {
                                this.sysNotify_ = other.sysNotify_;
                                this.bitField0_ &= -5;
                            } else {
                                this.ensureSysNotifyIsMutable();
                                this.sysNotify_.addAll(other.sysNotify_);
                            }

                            this.onChanged();
                        }
                    } else if (!other.sysNotify_.isEmpty()) {
                        if (this.sysNotifyBuilder_.isEmpty()) {
                            this.sysNotifyBuilder_.dispose();
                            this.sysNotifyBuilder_ = null;
                            this.sysNotify_ = other.sysNotify_;
                            this.bitField0_ &= -5;
                            this.sysNotifyBuilder_ = LiveBroadcast.alwaysUseFieldBuilders ? this.getSysNotifyFieldBuilder() : null;
                        } else {
                            this.sysNotifyBuilder_.addAllMessages(other.sysNotify_);
                        }
                    }

                    if (this.msgBuilder_ == null) {
                        if (!other.msg_.isEmpty()) {
                            if (this.msg_.isEmpty()) {
                                this.msg_ = other.msg_;
                                this.bitField0_ &= -9;
                            } else {
                                this.ensureMsgIsMutable();
                                this.msg_.addAll(other.msg_);
                            }

                            this.onChanged();
                        }
                    } else if (!other.msg_.isEmpty()) {
                        if (this.msgBuilder_.isEmpty()) {
                            this.msgBuilder_.dispose();
                            this.msgBuilder_ = null;
                            this.msg_ = other.msg_;
                            this.bitField0_ &= -9;
                            this.msgBuilder_ = LiveBroadcast.alwaysUseFieldBuilders ? this.getMsgFieldBuilder() : null;
                        } else {
                            this.msgBuilder_.addAllMessages(other.msg_);
                        }
                    }

                    if (other.getTotalPraiseCount() != 0) {
                        this.setTotalPraiseCount(other.getTotalPraiseCount());
                    }

                    if (other.getTotalAudienceCount() != 0) {
                        this.setTotalAudienceCount(other.getTotalAudienceCount());
                    }

                    if (other.getLiveAudienceCount() != 0) {
                        this.setLiveAudienceCount(other.getLiveAudienceCount());
                    }

                    if (other.getTotalChatMsgCount() != 0) {
                        this.setTotalChatMsgCount(other.getTotalChatMsgCount());
                    }

                    if (other.getSrcType() != 0) {
                        this.setSrcType(other.getSrcType());
                    }

                    if (!other.getRoomNo().isEmpty()) {
                        this.roomNo_ = other.roomNo_;
                        this.onChanged();
                    }

                    if (this.audienceListBuilder_ == null) {
                        if (!other.audienceList_.isEmpty()) {
                            if (this.audienceList_.isEmpty()) {
                                this.audienceList_ = other.audienceList_;
                                this.bitField0_ &= -1025;
                            } else {
                                this.ensureAudienceListIsMutable();
                                this.audienceList_.addAll(other.audienceList_);
                            }

                            this.onChanged();
                        }
                    } else if (!other.audienceList_.isEmpty()) {
                        if (this.audienceListBuilder_.isEmpty()) {
                            this.audienceListBuilder_.dispose();
                            this.audienceListBuilder_ = null;
                            this.audienceList_ = other.audienceList_;
                            this.bitField0_ &= -1025;
                            this.audienceListBuilder_ = LiveBroadcast.alwaysUseFieldBuilders ? this.getAudienceListFieldBuilder() : null;
                        } else {
                            this.audienceListBuilder_.addAllMessages(other.audienceList_);
                        }
                    }

                    if (other.getTotalTicketNum() != 0) {
                        this.setTotalTicketNum(other.getTotalTicketNum());
                    }

                    if (other.getTodayTicketNum() != 0) {
                        this.setTodayTicketNum(other.getTodayTicketNum());
                    }

                    if (other.getTotalMoneyNum() != 0) {
                        this.setTotalMoneyNum(other.getTotalMoneyNum());
                    }

                    if (other.getTodayMoneyNum() != 0) {
                        this.setTodayMoneyNum(other.getTodayMoneyNum());
                    }

                    if (!other.getCountSummary().isEmpty()) {
                        this.countSummary_ = other.countSummary_;
                        this.onChanged();
                    }

                    this.onChanged();
                    return this;
                }
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                LiveBroadcast parsedMessage = null;

                try {
                    parsedMessage = LiveBroadcast.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (LiveBroadcast)e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            private void ensurePraiseIsMutable() {
                if ((this.bitField0_ & 1) != 1) {
                    this.praise_ = new ArrayList(this.praise_);
                    this.bitField0_ |= 1;
                }

            }

            public List<LivePraiseProto.LivePraise> getPraiseList() {
                if (this.praiseBuilder_ == null) {
                    return Collections.unmodifiableList(this.praise_);
                } else {
                    return this.praiseBuilder_.getMessageList();
                }
            }

            public int getPraiseCount() {
                if (this.praiseBuilder_ == null) {
                    return this.praise_.size();
                } else {
                    return this.praiseBuilder_.getCount();
                }
            }

            public LivePraiseProto.LivePraise getPraise(int index) {
                if (this.praiseBuilder_ == null) {
                    return this.praise_.get(index);
                } else {
                    return this.praiseBuilder_.getMessage(index);
                }
            }

            public Builder setPraise(int index, LivePraiseProto.LivePraise value) {
                if (this.praiseBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.ensurePraiseIsMutable();
                    this.praise_.set(index, value);
                    this.onChanged();
                } else {
                    this.praiseBuilder_.setMessage(index, value);
                }

                return this;
            }

            public Builder setPraise(int index, LivePraiseProto.LivePraise.Builder builderForValue) {
                if (this.praiseBuilder_ == null) {
                    this.ensurePraiseIsMutable();
                    this.praise_.set(index, builderForValue.build());
                    this.onChanged();
                } else {
                    this.praiseBuilder_.setMessage(index, builderForValue.build());
                }

                return this;
            }

            public Builder addPraise(LivePraiseProto.LivePraise value) {
                if (this.praiseBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.ensurePraiseIsMutable();
                    this.praise_.add(value);
                    this.onChanged();
                } else {
                    this.praiseBuilder_.addMessage(value);
                }

                return this;
            }

            public Builder addPraise(int index, LivePraiseProto.LivePraise value) {
                if (this.praiseBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.ensurePraiseIsMutable();
                    this.praise_.add(index, value);
                    this.onChanged();
                } else {
                    this.praiseBuilder_.addMessage(index, value);
                }

                return this;
            }

            public Builder addPraise(LivePraiseProto.LivePraise.Builder builderForValue) {
                if (this.praiseBuilder_ == null) {
                    this.ensurePraiseIsMutable();
                    this.praise_.add(builderForValue.build());
                    this.onChanged();
                } else {
                    this.praiseBuilder_.addMessage(builderForValue.build());
                }

                return this;
            }

            public Builder addPraise(int index, LivePraiseProto.LivePraise.Builder builderForValue) {
                if (this.praiseBuilder_ == null) {
                    this.ensurePraiseIsMutable();
                    this.praise_.add(index, builderForValue.build());
                    this.onChanged();
                } else {
                    this.praiseBuilder_.addMessage(index, builderForValue.build());
                }

                return this;
            }

            public Builder addAllPraise(Iterable<? extends LivePraiseProto.LivePraise> values) {
                if (this.praiseBuilder_ == null) {
                    this.ensurePraiseIsMutable();
                    AbstractMessageLite.Builder.addAll(values, this.praise_);
                    this.onChanged();
                } else {
                    this.praiseBuilder_.addAllMessages(values);
                }

                return this;
            }

            public Builder clearPraise() {
                if (this.praiseBuilder_ == null) {
                    this.praise_ = Collections.emptyList();
                    this.bitField0_ &= -2;
                    this.onChanged();
                } else {
                    this.praiseBuilder_.clear();
                }

                return this;
            }

            public Builder removePraise(int index) {
                if (this.praiseBuilder_ == null) {
                    this.ensurePraiseIsMutable();
                    this.praise_.remove(index);
                    this.onChanged();
                } else {
                    this.praiseBuilder_.remove(index);
                }

                return this;
            }

            public LivePraiseProto.LivePraise.Builder getPraiseBuilder(int index) {
                return this.getPraiseFieldBuilder().getBuilder(index);
            }

            public LivePraiseProto.LivePraiseOrBuilder getPraiseOrBuilder(int index) {
                return this.praiseBuilder_ == null ? (LivePraiseProto.LivePraiseOrBuilder)this.praise_.get(index) : this.praiseBuilder_.getMessageOrBuilder(index);
            }

            public List<? extends LivePraiseProto.LivePraiseOrBuilder> getPraiseOrBuilderList() {
                return this.praiseBuilder_ != null ? this.praiseBuilder_.getMessageOrBuilderList() : Collections.unmodifiableList(this.praise_);
            }

            public LivePraiseProto.LivePraise.Builder addPraiseBuilder() {
                return this.getPraiseFieldBuilder().addBuilder(LivePraiseProto.LivePraise.getDefaultInstance());
            }

            public LivePraiseProto.LivePraise.Builder addPraiseBuilder(int index) {
                return this.getPraiseFieldBuilder().addBuilder(index, LivePraiseProto.LivePraise.getDefaultInstance());
            }

            public List<LivePraiseProto.LivePraise.Builder> getPraiseBuilderList() {
                return this.getPraiseFieldBuilder().getBuilderList();
            }

            private RepeatedFieldBuilder<LivePraiseProto.LivePraise, LivePraiseProto.LivePraise.Builder, LivePraiseProto.LivePraiseOrBuilder> getPraiseFieldBuilder() {
                if (this.praiseBuilder_ == null) {
                    this.praiseBuilder_ = new RepeatedFieldBuilder(this.praise_, (this.bitField0_ & 1) == 1, this.getParentForChildren(), this.isClean());
                    this.praise_ = null;
                }

                return this.praiseBuilder_;
            }

            private void ensureGiftIsMutable() {
                if ((this.bitField0_ & 2) != 2) {
                    this.gift_ = new ArrayList(this.gift_);
                    this.bitField0_ |= 2;
                }

            }

            public List<LiveGiftProto.LiveGift> getGiftList() {
                if (this.giftBuilder_ == null) {
                    return Collections.unmodifiableList(this.gift_);
                } else {
                    return this.giftBuilder_.getMessageList();
                }
            }

            public int getGiftCount() {
                if (this.giftBuilder_ == null) {
                    return this.gift_.size();
                } else {
                    return this.giftBuilder_.getCount();
                }
            }

            public LiveGiftProto.LiveGift getGift(int index) {
                if (this.giftBuilder_ == null) {
                    return this.gift_.get(index);
                } else {
                    return this.giftBuilder_.getMessage(index);
                }
            }

            public Builder setGift(int index, LiveGiftProto.LiveGift value) {
                if (this.giftBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.ensureGiftIsMutable();
                    this.gift_.set(index, value);
                    this.onChanged();
                } else {
                    this.giftBuilder_.setMessage(index, value);
                }

                return this;
            }

            public Builder setGift(int index, LiveGiftProto.LiveGift.Builder builderForValue) {
                if (this.giftBuilder_ == null) {
                    this.ensureGiftIsMutable();
                    this.gift_.set(index, builderForValue.build());
                    this.onChanged();
                } else {
                    this.giftBuilder_.setMessage(index, builderForValue.build());
                }

                return this;
            }

            public Builder addGift(LiveGiftProto.LiveGift value) {
                if (this.giftBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.ensureGiftIsMutable();
                    this.gift_.add(value);
                    this.onChanged();
                } else {
                    this.giftBuilder_.addMessage(value);
                }

                return this;
            }

            public Builder addGift(int index, LiveGiftProto.LiveGift value) {
                if (this.giftBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.ensureGiftIsMutable();
                    this.gift_.add(index, value);
                    this.onChanged();
                } else {
                    this.giftBuilder_.addMessage(index, value);
                }

                return this;
            }

            public Builder addGift(LiveGiftProto.LiveGift.Builder builderForValue) {
                if (this.giftBuilder_ == null) {
                    this.ensureGiftIsMutable();
                    this.gift_.add(builderForValue.build());
                    this.onChanged();
                } else {
                    this.giftBuilder_.addMessage(builderForValue.build());
                }

                return this;
            }

            public Builder addGift(int index, LiveGiftProto.LiveGift.Builder builderForValue) {
                if (this.giftBuilder_ == null) {
                    this.ensureGiftIsMutable();
                    this.gift_.add(index, builderForValue.build());
                    this.onChanged();
                } else {
                    this.giftBuilder_.addMessage(index, builderForValue.build());
                }

                return this;
            }

            public Builder addAllGift(Iterable<? extends LiveGiftProto.LiveGift> values) {
                if (this.giftBuilder_ == null) {
                    this.ensureGiftIsMutable();
                    AbstractMessageLite.Builder.addAll(values, this.gift_);
                    this.onChanged();
                } else {
                    this.giftBuilder_.addAllMessages(values);
                }

                return this;
            }

            public Builder clearGift() {
                if (this.giftBuilder_ == null) {
                    this.gift_ = Collections.emptyList();
                    this.bitField0_ &= -3;
                    this.onChanged();
                } else {
                    this.giftBuilder_.clear();
                }

                return this;
            }

            public Builder removeGift(int index) {
                if (this.giftBuilder_ == null) {
                    this.ensureGiftIsMutable();
                    this.gift_.remove(index);
                    this.onChanged();
                } else {
                    this.giftBuilder_.remove(index);
                }

                return this;
            }

            public LiveGiftProto.LiveGift.Builder getGiftBuilder(int index) {
                return this.getGiftFieldBuilder().getBuilder(index);
            }

            public LiveGiftProto.LiveGiftOrBuilder getGiftOrBuilder(int index) {
                return this.giftBuilder_ == null ? (LiveGiftProto.LiveGiftOrBuilder)this.gift_.get(index) : this.giftBuilder_.getMessageOrBuilder(index);
            }

            public List<? extends LiveGiftProto.LiveGiftOrBuilder> getGiftOrBuilderList() {
                return this.giftBuilder_ != null ? this.giftBuilder_.getMessageOrBuilderList() : Collections.unmodifiableList(this.gift_);
            }

            public LiveGiftProto.LiveGift.Builder addGiftBuilder() {
                return this.getGiftFieldBuilder().addBuilder(LiveGiftProto.LiveGift.getDefaultInstance());
            }

            public LiveGiftProto.LiveGift.Builder addGiftBuilder(int index) {
                return this.getGiftFieldBuilder().addBuilder(index, LiveGiftProto.LiveGift.getDefaultInstance());
            }

            public List<LiveGiftProto.LiveGift.Builder> getGiftBuilderList() {
                return this.getGiftFieldBuilder().getBuilderList();
            }

            private RepeatedFieldBuilder<LiveGiftProto.LiveGift, LiveGiftProto.LiveGift.Builder, LiveGiftProto.LiveGiftOrBuilder> getGiftFieldBuilder() {
                if (this.giftBuilder_ == null) {
                    this.giftBuilder_ = new RepeatedFieldBuilder(this.gift_, (this.bitField0_ & 2) == 2, this.getParentForChildren(), this.isClean());
                    this.gift_ = null;
                }

                return this.giftBuilder_;
            }

            private void ensureSysNotifyIsMutable() {
                if ((this.bitField0_ & 4) != 4) {
                    this.sysNotify_ = new ArrayList(this.sysNotify_);
                    this.bitField0_ |= 4;
                }

            }

            public List<LiveSysNotifyProto.LiveSysNotify> getSysNotifyList() {
                if (this.sysNotifyBuilder_ == null) {
                    return Collections.unmodifiableList(this.sysNotify_);
                } else {
                    return this.sysNotifyBuilder_.getMessageList();
                }
            }

            public int getSysNotifyCount() {
                if (this.sysNotifyBuilder_ == null) {
                    return this.sysNotify_.size();
                } else {
                    return this.sysNotifyBuilder_.getCount();
                }
            }

            public LiveSysNotifyProto.LiveSysNotify getSysNotify(int index) {
                if (this.sysNotifyBuilder_ == null) {
                    return this.sysNotify_.get(index);
                } else {
                    return this.sysNotifyBuilder_.getMessage(index);
                }
            }

            public Builder setSysNotify(int index, LiveSysNotifyProto.LiveSysNotify value) {
                if (this.sysNotifyBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.ensureSysNotifyIsMutable();
                    this.sysNotify_.set(index, value);
                    this.onChanged();
                } else {
                    this.sysNotifyBuilder_.setMessage(index, value);
                }

                return this;
            }

            public Builder setSysNotify(int index, LiveSysNotifyProto.LiveSysNotify.Builder builderForValue) {
                if (this.sysNotifyBuilder_ == null) {
                    this.ensureSysNotifyIsMutable();
                    this.sysNotify_.set(index, builderForValue.build());
                    this.onChanged();
                } else {
                    this.sysNotifyBuilder_.setMessage(index, builderForValue.build());
                }

                return this;
            }

            public Builder addSysNotify(LiveSysNotifyProto.LiveSysNotify value) {
                if (this.sysNotifyBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.ensureSysNotifyIsMutable();
                    this.sysNotify_.add(value);
                    this.onChanged();
                } else {
                    this.sysNotifyBuilder_.addMessage(value);
                }

                return this;
            }

            public Builder addSysNotify(int index, LiveSysNotifyProto.LiveSysNotify value) {
                if (this.sysNotifyBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.ensureSysNotifyIsMutable();
                    this.sysNotify_.add(index, value);
                    this.onChanged();
                } else {
                    this.sysNotifyBuilder_.addMessage(index, value);
                }

                return this;
            }

            public Builder addSysNotify(LiveSysNotifyProto.LiveSysNotify.Builder builderForValue) {
                if (this.sysNotifyBuilder_ == null) {
                    this.ensureSysNotifyIsMutable();
                    this.sysNotify_.add(builderForValue.build());
                    this.onChanged();
                } else {
                    this.sysNotifyBuilder_.addMessage(builderForValue.build());
                }

                return this;
            }

            public Builder addSysNotify(int index, LiveSysNotifyProto.LiveSysNotify.Builder builderForValue) {
                if (this.sysNotifyBuilder_ == null) {
                    this.ensureSysNotifyIsMutable();
                    this.sysNotify_.add(index, builderForValue.build());
                    this.onChanged();
                } else {
                    this.sysNotifyBuilder_.addMessage(index, builderForValue.build());
                }

                return this;
            }

            public Builder addAllSysNotify(Iterable<? extends LiveSysNotifyProto.LiveSysNotify> values) {
                if (this.sysNotifyBuilder_ == null) {
                    this.ensureSysNotifyIsMutable();
                    AbstractMessageLite.Builder.addAll(values, this.sysNotify_);
                    this.onChanged();
                } else {
                    this.sysNotifyBuilder_.addAllMessages(values);
                }

                return this;
            }

            public Builder clearSysNotify() {
                if (this.sysNotifyBuilder_ == null) {
                    this.sysNotify_ = Collections.emptyList();
                    this.bitField0_ &= -5;
                    this.onChanged();
                } else {
                    this.sysNotifyBuilder_.clear();
                }

                return this;
            }

            public Builder removeSysNotify(int index) {
                if (this.sysNotifyBuilder_ == null) {
                    this.ensureSysNotifyIsMutable();
                    this.sysNotify_.remove(index);
                    this.onChanged();
                } else {
                    this.sysNotifyBuilder_.remove(index);
                }

                return this;
            }

            public LiveSysNotifyProto.LiveSysNotify.Builder getSysNotifyBuilder(int index) {
                return this.getSysNotifyFieldBuilder().getBuilder(index);
            }

            public LiveSysNotifyProto.LiveSysNotifyOrBuilder getSysNotifyOrBuilder(int index) {
                return this.sysNotifyBuilder_ == null ? (LiveSysNotifyProto.LiveSysNotifyOrBuilder)this.sysNotify_.get(index) : this.sysNotifyBuilder_.getMessageOrBuilder(index);
            }

            public List<? extends LiveSysNotifyProto.LiveSysNotifyOrBuilder> getSysNotifyOrBuilderList() {
                return this.sysNotifyBuilder_ != null ? this.sysNotifyBuilder_.getMessageOrBuilderList() : Collections.unmodifiableList(this.sysNotify_);
            }

            public LiveSysNotifyProto.LiveSysNotify.Builder addSysNotifyBuilder() {
                return this.getSysNotifyFieldBuilder().addBuilder(LiveSysNotifyProto.LiveSysNotify.getDefaultInstance());
            }

            public LiveSysNotifyProto.LiveSysNotify.Builder addSysNotifyBuilder(int index) {
                return this.getSysNotifyFieldBuilder().addBuilder(index, LiveSysNotifyProto.LiveSysNotify.getDefaultInstance());
            }

            public List<LiveSysNotifyProto.LiveSysNotify.Builder> getSysNotifyBuilderList() {
                return this.getSysNotifyFieldBuilder().getBuilderList();
            }

            private RepeatedFieldBuilder<LiveSysNotifyProto.LiveSysNotify, LiveSysNotifyProto.LiveSysNotify.Builder, LiveSysNotifyProto.LiveSysNotifyOrBuilder> getSysNotifyFieldBuilder() {
                if (this.sysNotifyBuilder_ == null) {
                    this.sysNotifyBuilder_ = new RepeatedFieldBuilder(this.sysNotify_, (this.bitField0_ & 4) == 4, this.getParentForChildren(), this.isClean());
                    this.sysNotify_ = null;
                }

                return this.sysNotifyBuilder_;
            }

            private void ensureMsgIsMutable() {
                if ((this.bitField0_ & 8) != 8) {
                    this.msg_ = new ArrayList(this.msg_);
                    this.bitField0_ |= 8;
                }

            }

            public List<LiveMsgProto.LiveMsg> getMsgList() {
                if (this.msgBuilder_ == null) {
                    return Collections.unmodifiableList(this.msg_);
                } else {
                    return this.msgBuilder_.getMessageList();
                }
            }

            public int getMsgCount() {
                if (this.msgBuilder_ == null) {
                    return this.msg_.size();
                } else {
                    return this.msgBuilder_.getCount();
                }
            }

            public LiveMsgProto.LiveMsg getMsg(int index) {
                if (this.msgBuilder_ == null) {
                    return this.msg_.get(index);
                } else {
                    return this.msgBuilder_.getMessage(index);
                }
            }

            public Builder setMsg(int index, LiveMsgProto.LiveMsg value) {
                if (this.msgBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.ensureMsgIsMutable();
                    this.msg_.set(index, value);
                    this.onChanged();
                } else {
                    this.msgBuilder_.setMessage(index, value);
                }

                return this;
            }

            public Builder setMsg(int index, LiveMsgProto.LiveMsg.Builder builderForValue) {
                if (this.msgBuilder_ == null) {
                    this.ensureMsgIsMutable();
                    this.msg_.set(index, builderForValue.build());
                    this.onChanged();
                } else {
                    this.msgBuilder_.setMessage(index, builderForValue.build());
                }

                return this;
            }

            public Builder addMsg(LiveMsgProto.LiveMsg value) {
                if (this.msgBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.ensureMsgIsMutable();
                    this.msg_.add(value);
                    this.onChanged();
                } else {
                    this.msgBuilder_.addMessage(value);
                }

                return this;
            }

            public Builder addMsg(int index, LiveMsgProto.LiveMsg value) {
                if (this.msgBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.ensureMsgIsMutable();
                    this.msg_.add(index, value);
                    this.onChanged();
                } else {
                    this.msgBuilder_.addMessage(index, value);
                }

                return this;
            }

            public Builder addMsg(LiveMsgProto.LiveMsg.Builder builderForValue) {
                if (this.msgBuilder_ == null) {
                    this.ensureMsgIsMutable();
                    this.msg_.add(builderForValue.build());
                    this.onChanged();
                } else {
                    this.msgBuilder_.addMessage(builderForValue.build());
                }

                return this;
            }

            public Builder addMsg(int index, LiveMsgProto.LiveMsg.Builder builderForValue) {
                if (this.msgBuilder_ == null) {
                    this.ensureMsgIsMutable();
                    this.msg_.add(index, builderForValue.build());
                    this.onChanged();
                } else {
                    this.msgBuilder_.addMessage(index, builderForValue.build());
                }

                return this;
            }

            public Builder addAllMsg(Iterable<? extends LiveMsgProto.LiveMsg> values) {
                if (this.msgBuilder_ == null) {
                    this.ensureMsgIsMutable();
                    AbstractMessageLite.Builder.addAll(values, this.msg_);
                    this.onChanged();
                } else {
                    this.msgBuilder_.addAllMessages(values);
                }

                return this;
            }

            public Builder clearMsg() {
                if (this.msgBuilder_ == null) {
                    this.msg_ = Collections.emptyList();
                    this.bitField0_ &= -9;
                    this.onChanged();
                } else {
                    this.msgBuilder_.clear();
                }

                return this;
            }

            public Builder removeMsg(int index) {
                if (this.msgBuilder_ == null) {
                    this.ensureMsgIsMutable();
                    this.msg_.remove(index);
                    this.onChanged();
                } else {
                    this.msgBuilder_.remove(index);
                }

                return this;
            }

            public LiveMsgProto.LiveMsg.Builder getMsgBuilder(int index) {
                return this.getMsgFieldBuilder().getBuilder(index);
            }

            public LiveMsgProto.LiveMsgOrBuilder getMsgOrBuilder(int index) {
                return this.msgBuilder_ == null ? (LiveMsgProto.LiveMsgOrBuilder)this.msg_.get(index) : this.msgBuilder_.getMessageOrBuilder(index);
            }

            public List<? extends LiveMsgProto.LiveMsgOrBuilder> getMsgOrBuilderList() {
                return this.msgBuilder_ != null ? this.msgBuilder_.getMessageOrBuilderList() : Collections.unmodifiableList(this.msg_);
            }

            public LiveMsgProto.LiveMsg.Builder addMsgBuilder() {
                return this.getMsgFieldBuilder().addBuilder(LiveMsgProto.LiveMsg.getDefaultInstance());
            }

            public LiveMsgProto.LiveMsg.Builder addMsgBuilder(int index) {
                return this.getMsgFieldBuilder().addBuilder(index, LiveMsgProto.LiveMsg.getDefaultInstance());
            }

            public List<LiveMsgProto.LiveMsg.Builder> getMsgBuilderList() {
                return this.getMsgFieldBuilder().getBuilderList();
            }

            private RepeatedFieldBuilder<LiveMsgProto.LiveMsg, LiveMsgProto.LiveMsg.Builder, LiveMsgProto.LiveMsgOrBuilder> getMsgFieldBuilder() {
                if (this.msgBuilder_ == null) {
                    this.msgBuilder_ = new RepeatedFieldBuilder(this.msg_, (this.bitField0_ & 8) == 8, this.getParentForChildren(), this.isClean());
                    this.msg_ = null;
                }

                return this.msgBuilder_;
            }

            public int getTotalPraiseCount() {
                return this.totalPraiseCount_;
            }

            public Builder setTotalPraiseCount(int value) {
                this.totalPraiseCount_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearTotalPraiseCount() {
                this.totalPraiseCount_ = 0;
                this.onChanged();
                return this;
            }

            public int getTotalAudienceCount() {
                return this.totalAudienceCount_;
            }

            public Builder setTotalAudienceCount(int value) {
                this.totalAudienceCount_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearTotalAudienceCount() {
                this.totalAudienceCount_ = 0;
                this.onChanged();
                return this;
            }

            public int getLiveAudienceCount() {
                return this.liveAudienceCount_;
            }

            public Builder setLiveAudienceCount(int value) {
                this.liveAudienceCount_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearLiveAudienceCount() {
                this.liveAudienceCount_ = 0;
                this.onChanged();
                return this;
            }

            public int getTotalChatMsgCount() {
                return this.totalChatMsgCount_;
            }

            public Builder setTotalChatMsgCount(int value) {
                this.totalChatMsgCount_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearTotalChatMsgCount() {
                this.totalChatMsgCount_ = 0;
                this.onChanged();
                return this;
            }

            public int getSrcType() {
                return this.srcType_;
            }

            public Builder setSrcType(int value) {
                this.srcType_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearSrcType() {
                this.srcType_ = 0;
                this.onChanged();
                return this;
            }

            public String getRoomNo() {
                Object ref = this.roomNo_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    this.roomNo_ = s;
                    return s;
                } else {
                    return (String)ref;
                }
            }

            public ByteString getRoomNoBytes() {
                Object ref = this.roomNo_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.roomNo_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            public Builder setRoomNo(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.roomNo_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public Builder clearRoomNo() {
                this.roomNo_ = LiveBroadcast.getDefaultInstance().getRoomNo();
                this.onChanged();
                return this;
            }

            public Builder setRoomNoBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    LiveBroadcast.checkByteStringIsUtf8(value);
                    this.roomNo_ = value;
                    this.onChanged();
                    return this;
                }
            }

            private void ensureAudienceListIsMutable() {
                if ((this.bitField0_ & 1024) != 1024) {
                    this.audienceList_ = new ArrayList(this.audienceList_);
                    this.bitField0_ |= 1024;
                }

            }

            public List<LiveUserProto.LiveUser> getAudienceListList() {
                if (this.audienceListBuilder_ == null) {
                    return Collections.unmodifiableList(this.audienceList_);
                } else {
                    return this.audienceListBuilder_.getMessageList();
                }
            }

            public int getAudienceListCount() {
                if (this.audienceListBuilder_ == null) {
                    return this.audienceList_.size();
                } else {
                    return this.audienceListBuilder_.getCount();
                }
            }

            public LiveUserProto.LiveUser getAudienceList(int index) {
                if (this.audienceListBuilder_ == null) {
                    return this.audienceList_.get(index);
                } else {
                    return this.audienceListBuilder_.getMessage(index);
                }
            }

            public Builder setAudienceList(int index, LiveUserProto.LiveUser value) {
                if (this.audienceListBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.ensureAudienceListIsMutable();
                    this.audienceList_.set(index, value);
                    this.onChanged();
                } else {
                    this.audienceListBuilder_.setMessage(index, value);
                }

                return this;
            }

            public Builder setAudienceList(int index, LiveUserProto.LiveUser.Builder builderForValue) {
                if (this.audienceListBuilder_ == null) {
                    this.ensureAudienceListIsMutable();
                    this.audienceList_.set(index, builderForValue.build());
                    this.onChanged();
                } else {
                    this.audienceListBuilder_.setMessage(index, builderForValue.build());
                }

                return this;
            }

            public Builder addAudienceList(LiveUserProto.LiveUser value) {
                if (this.audienceListBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.ensureAudienceListIsMutable();
                    this.audienceList_.add(value);
                    this.onChanged();
                } else {
                    this.audienceListBuilder_.addMessage(value);
                }

                return this;
            }

            public Builder addAudienceList(int index, LiveUserProto.LiveUser value) {
                if (this.audienceListBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.ensureAudienceListIsMutable();
                    this.audienceList_.add(index, value);
                    this.onChanged();
                } else {
                    this.audienceListBuilder_.addMessage(index, value);
                }

                return this;
            }

            public Builder addAudienceList(LiveUserProto.LiveUser.Builder builderForValue) {
                if (this.audienceListBuilder_ == null) {
                    this.ensureAudienceListIsMutable();
                    this.audienceList_.add(builderForValue.build());
                    this.onChanged();
                } else {
                    this.audienceListBuilder_.addMessage(builderForValue.build());
                }

                return this;
            }

            public Builder addAudienceList(int index, LiveUserProto.LiveUser.Builder builderForValue) {
                if (this.audienceListBuilder_ == null) {
                    this.ensureAudienceListIsMutable();
                    this.audienceList_.add(index, builderForValue.build());
                    this.onChanged();
                } else {
                    this.audienceListBuilder_.addMessage(index, builderForValue.build());
                }

                return this;
            }

            public Builder addAllAudienceList(Iterable<? extends LiveUserProto.LiveUser> values) {
                if (this.audienceListBuilder_ == null) {
                    this.ensureAudienceListIsMutable();
                    AbstractMessageLite.Builder.addAll(values, this.audienceList_);
                    this.onChanged();
                } else {
                    this.audienceListBuilder_.addAllMessages(values);
                }

                return this;
            }

            public Builder clearAudienceList() {
                if (this.audienceListBuilder_ == null) {
                    this.audienceList_ = Collections.emptyList();
                    this.bitField0_ &= -1025;
                    this.onChanged();
                } else {
                    this.audienceListBuilder_.clear();
                }

                return this;
            }

            public Builder removeAudienceList(int index) {
                if (this.audienceListBuilder_ == null) {
                    this.ensureAudienceListIsMutable();
                    this.audienceList_.remove(index);
                    this.onChanged();
                } else {
                    this.audienceListBuilder_.remove(index);
                }

                return this;
            }

            public LiveUserProto.LiveUser.Builder getAudienceListBuilder(int index) {
                return this.getAudienceListFieldBuilder().getBuilder(index);
            }

            public LiveUserProto.LiveUserOrBuilder getAudienceListOrBuilder(int index) {
                return this.audienceListBuilder_ == null ? (LiveUserProto.LiveUserOrBuilder)this.audienceList_.get(index) : this.audienceListBuilder_.getMessageOrBuilder(index);
            }

            public List<? extends LiveUserProto.LiveUserOrBuilder> getAudienceListOrBuilderList() {
                return this.audienceListBuilder_ != null ? this.audienceListBuilder_.getMessageOrBuilderList() : Collections.unmodifiableList(this.audienceList_);
            }

            public LiveUserProto.LiveUser.Builder addAudienceListBuilder() {
                return this.getAudienceListFieldBuilder().addBuilder(LiveUserProto.LiveUser.getDefaultInstance());
            }

            public LiveUserProto.LiveUser.Builder addAudienceListBuilder(int index) {
                return this.getAudienceListFieldBuilder().addBuilder(index, LiveUserProto.LiveUser.getDefaultInstance());
            }

            public List<LiveUserProto.LiveUser.Builder> getAudienceListBuilderList() {
                return this.getAudienceListFieldBuilder().getBuilderList();
            }

            private RepeatedFieldBuilder<LiveUserProto.LiveUser, LiveUserProto.LiveUser.Builder, LiveUserProto.LiveUserOrBuilder> getAudienceListFieldBuilder() {
                if (this.audienceListBuilder_ == null) {
                    this.audienceListBuilder_ = new RepeatedFieldBuilder(this.audienceList_, (this.bitField0_ & 1024) == 1024, this.getParentForChildren(), this.isClean());
                    this.audienceList_ = null;
                }

                return this.audienceListBuilder_;
            }

            public int getTotalTicketNum() {
                return this.totalTicketNum_;
            }

            public Builder setTotalTicketNum(int value) {
                this.totalTicketNum_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearTotalTicketNum() {
                this.totalTicketNum_ = 0;
                this.onChanged();
                return this;
            }

            public int getTodayTicketNum() {
                return this.todayTicketNum_;
            }

            public Builder setTodayTicketNum(int value) {
                this.todayTicketNum_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearTodayTicketNum() {
                this.todayTicketNum_ = 0;
                this.onChanged();
                return this;
            }

            public int getTotalMoneyNum() {
                return this.totalMoneyNum_;
            }

            public Builder setTotalMoneyNum(int value) {
                this.totalMoneyNum_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearTotalMoneyNum() {
                this.totalMoneyNum_ = 0;
                this.onChanged();
                return this;
            }

            public int getTodayMoneyNum() {
                return this.todayMoneyNum_;
            }

            public Builder setTodayMoneyNum(int value) {
                this.todayMoneyNum_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearTodayMoneyNum() {
                this.todayMoneyNum_ = 0;
                this.onChanged();
                return this;
            }

            public String getCountSummary() {
                Object ref = this.countSummary_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    this.countSummary_ = s;
                    return s;
                } else {
                    return (String)ref;
                }
            }

            public ByteString getCountSummaryBytes() {
                Object ref = this.countSummary_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.countSummary_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            public Builder setCountSummary(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.countSummary_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public Builder clearCountSummary() {
                this.countSummary_ = LiveBroadcast.getDefaultInstance().getCountSummary();
                this.onChanged();
                return this;
            }

            public Builder setCountSummaryBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    LiveBroadcast.checkByteStringIsUtf8(value);
                    this.countSummary_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

        }
    }
}
