package com.salesforce.android.smi.database.room

import conversation.AttachmentDao_Impl
import app.conversation.dao.BaseDatabaseDao
import conversation.BaseMessageDao
import conversation.BasePresenter3
import conversation.CitationDao
import conversation.CitationDao_Impl
import conversation.ConversationDao
import conversation.ConversationDaoBase
import conversation.ConversationDao_Dao_Impl
import conversation.ConversationDao_Impl
import conversation.ConversationEntryDao_Impl
import app.conversation.dao.ConversationEntryStore
import app.conversation.dao.ConversationIdDao
import conversation.ConversationMetaDao_Conversation_Impl
import conversation.ConversationMetaDao_Dao_Impl
import conversation.ConversationParticipantDao_Impl
import conversation.ConversationSummaryDao
import conversation.DeploymentDao_Dao_Impl
import conversation.EntriesDao_Impl
import conversation.IoScheduler
import conversation.ItemSlots
import conversation.MessageLookupDao
import conversation.OptionItemDao_Impl
import app.conversation.dao.ParticipantBaseDao
import conversation.ParticipantDao_Dao_Impl
import conversation.ParticipantDao_Impl
import conversation.DorveNoFieldDao_Impl
import conversation.ReactionDao
import conversation.ReactionDao_Impl
import conversation.RoutingDao_Impl
import conversation.SearchLandingState
import conversation.SingleInputSectionDao_SingleInputSectionDao_Impl
import app.conversation.dao.TokenDao
import conversation.ViewExtensions

import room.AccountApplicationMapper
import app.storage.room.AttachmentDaoBase
import room.CitationListDao_Impl
import room.EntryDao_Dao_Impl
import room.FormErrorDao_Impl
import room.FormResponseDao_Impl
import room.FormResultDao_Impl
import room.FormResultDao_account_Impl
import room.PaddingKt
import room.RecordResultDao
import room.SessionStatusDao
import app.storage.room.WebViewDaoBase

import experience.storage.ExperienceTypeChoiceDaoBase
import experience.storage.ExperienceTypeDaoBase
import experience.ExperienceTypeDao_ExperienceTypeDao_Impl
import experience.storage.ExperienceTypeResponseDaoBase
import experience.MessageTranscriptDao_MessageTranscriptDao_Impl
import experience.TranscriptChoiceListDao_TranscriptChoiceListDao_Impl

import dao.AgentDao
import dao.AgentDao_Impl
import dao.BasePresenter2
import dao.BusinessHoursDao
import dao.BusinessHoursDao_BusinessHourDao_Dao_Impl
import dao.CarouselDao_CarouselDao_Impl
import dao.ChannelDao
import dao.ChannelDao_Impl
import dao.ChoiceListDao_ChoiceListDao_Impl
import dao.CoroutineScope
import dao.FeatureFlagManager
import dao.InputValueDao_InputValueDao_Impl
import dao.InteractionDao_InteractionDao_Impl
import dao.ParticipantMenuDao
import dao.ParticipantUnitDao
import dao.ParticipantUnitDao_ParticipantUnitDao_Impl
import dao.ParticipantsDao
import dao.StreamingTokenDao_StreamingTokenDao_Impl

import mapping.AmountMapper
import mapping.AmountMapper_Impl
import mapping.DatePickerDao_DatePickerDao_Impl
import mapping.ExperienceTypeDaoGetter_ExperienceTypeDaoGetter_Impl
import mapping.FormResponseListDao_FormResponseListDao_Impl
import mapping.JurisdictionMapper
import mapping.OrderMapper
import mapping.ProductDaoLateImpl
import mapping.ProductMapper
import mapping.TaxDetailsTypeMapper
import mapping.TotalMapper
import mapping.UnitDaoLateImpl
import mapping.UnitMapper
import mapping.ZoneMapper

import form.DiscountDao
import form.FormOptionDao_Impl
import form.FormOptionSelectionDao_Impl
import form.PriceDao
import form.ProductDao
import form.ShippingDao
import form.TextInputDao_TextInputDao_Impl
import form.UnknownEntryDao_UnknownEntryDao_Impl

import thread.MessageThreadDao
import thread.RichLinkDao_Impl
import thread.ThreadDao
import thread.ThreadDao_Impl

import report.ReportDao
import report.RoutingWorkDao_Impl

@Suppress(names = ["CLASS_NAME_INCORRECT", "ktlint:standard:class-naming"])
public class CoreDatabase_Impl : CoreDatabase() {
  /**
   * Kotlin's lazy defaults to synchronized mode, so concurrent first calls from different threads
   * get the same DAO and the initializer runs at most once. If the initializer throws, nothing is
   * cached and the next access runs it again.
   */
  private val deploymentDao: Lazy<ConversationDaoBase> = lazy {
    // The DAO is handed this only when the lazy value is first read, which is after the
    // constructor has finished, so it never sees a partly built database.
    DeploymentDao_Dao_Impl(this)
  }

  private val participantDao: Lazy<TokenDao> = lazy {
    ParticipantDao_Impl(this)
  }

  private val provider3: Lazy<ParticipantBaseDao> = lazy {
    ParticipantDao_Dao_Impl(this)
  }

  private val conversationDao: Lazy<IoScheduler> = lazy {
    ConversationDao_Impl(this)
  }

  private val conversationParticipantDao: Lazy<ConversationIdDao> = lazy {
    ConversationParticipantDao_Impl(this)
  }

  private val conversationDao2: Lazy<BasePresenter3> = lazy {
    ConversationDao_Dao_Impl(this)
  }

  private val entriesDao: Lazy<ConversationDao> = lazy {
    EntriesDao_Impl(this)
  }

  private val conversationEntryDao: Lazy<BaseDatabaseDao> = lazy {
    ConversationEntryDao_Impl(this)
  }

  private val routingDao: Lazy<ConversationEntryStore> = lazy {
    RoutingDao_Impl(this)
  }

  private val optionItemDao: Lazy<BaseMessageDao> = lazy {
    OptionItemDao_Impl(this)
  }

  private val attachmentDao: Lazy<SearchLandingState> = lazy {
    AttachmentDao_Impl(this)
  }

  private val dorveNoFieldDao: Lazy<MessageLookupDao> = lazy {
    DorveNoFieldDao_Impl(this)
  }

  private val reactionDao: Lazy<ReactionDao> = lazy {
    ReactionDao_Impl(this)
  }

  private val citationDao: Lazy<CitationDao> = lazy {
    CitationDao_Impl(this)
  }

  /**
   * Field names here do not always match the type they hold. This one holds a
   * ConversationMetaDao_Conversation_Impl exposed as ItemSlots. When editing a getter, pair it by
   * declared type, not by field name.
   */
  private val experienceTypeDao: Lazy<ItemSlots> = lazy {
    ConversationMetaDao_Conversation_Impl(this)
  }

  private val conversationEntryDao2: Lazy<AttachmentDaoBase> = lazy {
    EntryDao_Dao_Impl(this)
  }

  private val recordResultDao: Lazy<AccountApplicationMapper> = lazy {
    FormResultDao_account_Impl(this)
  }

  private val formInputsDao: Lazy<RecordResultDao> = lazy {
    FormResultDao_Impl(this)
  }

  private val formResponseDao: Lazy<SessionStatusDao> = lazy {
    FormResponseDao_Impl(this)
  }

  private val formErrorDao: Lazy<WebViewDaoBase> = lazy {
    FormErrorDao_Impl(this)
  }

  private val citationListDao: Lazy<PaddingKt> = lazy {
    CitationListDao_Impl(this)
  }

  private val sessionStatusDao: Lazy<ViewExtensions> = lazy {
    ConversationMetaDao_Dao_Impl(this)
  }

  private val carouselDao: Lazy<ParticipantMenuDao> = lazy {
    CarouselDao_CarouselDao_Impl(this)
  }

  private val choiceListDao: Lazy<FeatureFlagManager> = lazy {
    ChoiceListDao_ChoiceListDao_Impl(this)
  }

  private val inputValueDao: Lazy<BasePresenter2> = lazy {
    InputValueDao_InputValueDao_Impl(this)
  }

  private val interactionDao: Lazy<ParticipantsDao> = lazy {
    InteractionDao_InteractionDao_Impl(this)
  }

  private val streamingTokenDao: Lazy<CoroutineScope> = lazy {
    StreamingTokenDao_StreamingTokenDao_Impl(this)
  }

  private val participantUnitDao: Lazy<ParticipantUnitDao> = lazy {
    ParticipantUnitDao_ParticipantUnitDao_Impl(this)
  }

  private val channelDao: Lazy<ChannelDao> = lazy {
    ChannelDao_Impl(this)
  }

  private val agentDao: Lazy<AgentDao> = lazy {
    AgentDao_Impl(this)
  }

  private val businessHoursDao: Lazy<BusinessHoursDao> = lazy {
    BusinessHoursDao_BusinessHourDao_Dao_Impl(this)
  }

  private val unknownEntryDao: Lazy<ProductDao> = lazy {
    UnknownEntryDao_UnknownEntryDao_Impl(this)
  }

  private val textInputDao: Lazy<PriceDao> = lazy {
    TextInputDao_TextInputDao_Impl(this)
  }

  private val formOptionDao: Lazy<DiscountDao> = lazy {
    FormOptionDao_Impl(this)
  }

  private val formOptionSelectionDao: Lazy<ShippingDao> = lazy {
    FormOptionSelectionDao_Impl(this)
  }

  private val experienceTypeDaoBase: Lazy<ExperienceTypeDaoBase> = lazy {
    ExperienceTypeDao_ExperienceTypeDao_Impl(this)
  }

  private val messageDao: Lazy<ExperienceTypeChoiceDaoBase> = lazy {
    TranscriptChoiceListDao_TranscriptChoiceListDao_Impl(this)
  }

  private val experienceTypeResponseDaoBase: Lazy<ExperienceTypeResponseDaoBase> = lazy {
    MessageTranscriptDao_MessageTranscriptDao_Impl(this)
  }

  private val threadDao: Lazy<ThreadDao> = lazy {
    ThreadDao_Impl(this)
  }

  private val richLinkDao: Lazy<MessageThreadDao> = lazy {
    RichLinkDao_Impl(this)
  }

  private val singleInputSectionDao: Lazy<ConversationSummaryDao> = lazy {
    SingleInputSectionDao_SingleInputSectionDao_Impl(this)
  }

  private val datePickerDao: Lazy<JurisdictionMapper> = lazy {
    DatePickerDao_DatePickerDao_Impl(this)
  }

  private val amountMapper: Lazy<AmountMapper> = lazy {
    AmountMapper_Impl(this)
  }

  private val formResponseListDao: Lazy<OrderMapper> = lazy {
    FormResponseListDao_FormResponseListDao_Impl(this)
  }

  /**
   * getTotalMapper returns this TaxDetailsTypeMapper, so replacing the class here changes what
   * every caller of that getter receives.
   */
  private val totalMapper: Lazy<TotalMapper> = lazy {
    TaxDetailsTypeMapper(this)
  }

  private val productMapper: Lazy<ProductMapper> = lazy {
    ProductDaoLateImpl(this)
  }

  private val unitMapper: Lazy<UnitMapper> = lazy {
    UnitDaoLateImpl(this)
  }

  private val routingWorkDao: Lazy<ReportDao> = lazy {
    RoutingWorkDao_Impl(this)
  }

  private val experienceTypeDaoGetter: Lazy<ZoneMapper> = lazy {
    ExperienceTypeDaoGetter_ExperienceTypeDaoGetter_Impl(this)
  }


  /**
   * Each getter reads a lazy value instead of constructing a DAO, so repeated calls return the
   * same instance.
   */
  public override fun getExperienceTypeDaoBase(): ExperienceTypeDaoBase = experienceTypeDaoBase.value


  public override fun getExperienceTypeResponseDaoBase(): ExperienceTypeResponseDaoBase = experienceTypeResponseDaoBase.value


  public override fun getChannelDao(): ChannelDao = channelDao.value


  public override fun getBusinessHoursDao(): BusinessHoursDao = businessHoursDao.value


  /**
   * This is backed by carouselDao, which holds a CarouselDao_CarouselDao_Impl. The getter and
   * field names differ.
   */
  public override fun getParticipantMenuDao(): ParticipantMenuDao = carouselDao.value


  public override fun getProductMapper(): ProductMapper = productMapper.value


  public override fun getUnitMapper(): UnitMapper = unitMapper.value


  public override fun getAgentDao(): AgentDao = agentDao.value


  public override fun getParticipantUnitDao(): ParticipantUnitDao = participantUnitDao.value


  /**
   * This is backed by experienceTypeDaoGetter, which is built from
   * ExperienceTypeDaoGetter_ExperienceTypeDaoGetter_Impl.
   */
  public override fun getZoneMapper(): ZoneMapper = experienceTypeDaoGetter.value


  public override fun getWebViewDaoBase(): WebViewDaoBase = formErrorDao.value


  public override fun getBaseMessageDao(): BaseMessageDao = optionItemDao.value


  public override fun getTokenDao(): TokenDao = participantDao.value


  public override fun getTotalMapper(): TotalMapper = totalMapper.value


  /**
   * This reads formInputsDao, while getAccountApplicationMapper reads recordResultDao. Field names
   * are crossed relative to the getters, so keep each getter paired with the field of matching
   * type.
   */
  public override fun getRecordResultDao(): RecordResultDao = formInputsDao.value


  public override fun getParticipantBaseDao(): ParticipantBaseDao = provider3.value


  public override fun getConversationIdDao(): ConversationIdDao = conversationParticipantDao.value


  public override fun getAccountApplicationMapper(): AccountApplicationMapper = recordResultDao.value


  public override fun getMessageLookupDao(): MessageLookupDao = dorveNoFieldDao.value


  public override fun getReactionDao(): ReactionDao = reactionDao.value


  public override fun getBasePresenter2(): BasePresenter2 = inputValueDao.value


  public override fun getCitationDao(): CitationDao = citationDao.value


  public override fun getFeatureFlagManager(): FeatureFlagManager = choiceListDao.value
}
