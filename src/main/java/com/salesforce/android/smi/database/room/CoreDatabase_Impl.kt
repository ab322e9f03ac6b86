/*
 * Room's SQLite store for a messaging client: it creates the schema at version 19, checks an
 * existing database file against that schema table by table, and hands out DAO objects that are
 * each built on first request and then reused. When the database opens, Room works through the
 * delegate from createOpenDelegate. A file with no schema goes through createAllTables. An older
 * file is brought forward by migrations, including those listed in createAutoMigrations, and is
 * then checked by onValidateSchema. Each open finishes in onOpen, which turns on foreign keys and
 * starts invalidation tracking. The same table names appear in createAllTables, dropAllTables,
 * onValidateSchema, clearAllTables and createInvalidationTracker, so a schema change has to be
 * made in each of those lists.
 */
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
import androidx.room.RoomOpenDelegate
import app.conversation.dao.CoreDao
import db.room.TableInfo
import db.room.ViewInfo
import db.room.dropFtsSyncTriggers
import db.sqlite.SqliteConnection
import db.sqlite.execSql
import androidx.room.InvalidationTracker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import conversation.BaseDatabaseDao_Impl
import conversation.BaseMessageDao_Impl
import app.conversation.dao.ConversationEntryDao
import conversation.ConversationEntryStore_Impl
import conversation.ConversationIdDao_Impl
import app.conversation.dao.ConversationMessageDao
import conversation.ConversationMessageDao_Impl
import conversation.ConversationParticipantDao
import conversation.DeploymentDao
import conversation.DeploymentDao_Impl
import conversation.ExperienceTypeEntryDao
import conversation.ExperienceTypeEntryDao_Impl
import app.conversation.dao.ParticipantDao
import conversation.ParticipantQueryDao
import conversation.ParticipantQueryDao_Impl
import conversation.DorveNoFieldDao
import conversation.SearchLandingState_Impl
import conversation.SingleInputSectionDao
import conversation.SingleInputSectionDao_Impl
import conversation.ViewExtensions_Impl
import experience.storage.ExperienceTypeChoiceDao
import experience.ExperienceTypeChoiceDaoBase_Impl
import experience.ExperienceTypeChoiceDao_Impl
import experience.storage.ExperienceTypeResponseDao
import experience.ExperienceTypeResponseDao_Impl
import input.DatePickerDao
import input.DatePickerDao_Impl
import experience.storage.ExperienceTypeDao
import input.ExperienceTypeDao_Impl
import input.FormErrorListDao
import input.FormErrorListDao_Impl
import input.FormResponseListDao
import input.FormResponseListDao_Impl
import input.InputValueDao
import input.InputValueDao_Impl
import input.RecordResultDao_Impl
import input.SelectInputDao
import input.SelectInputDao_Impl
import message.FormOptionDao
import message.FormOptionSelectionDao
import message.TextInputDao
import message.TextInputDao_Impl
import message.UnknownEntryDao
import message.UnknownEntryDao_Impl
import migration.Migration10To11
import migration.Migration11To12
import migration.Migration12To13
import migration.Migration13To14
import migration.Migration14To15
import migration.Migration15To16
import migration.Migration16To17
import migration.Migration3To4
import migration.Migration4To5
import migration.Migration5To6
import migration.Migration6To7
import migration.Migration7To8
import app.database.Migration8To9
import app.database.Migration9To10
import richlink.RichLinkDao
import richlink.WebViewDao2
import richlink.WebViewDao2_Impl
import routing.RoutingWorkDao
import session.BasePresenter2_Impl
import session.CarouselDao
import session.CarouselDao_Impl
import session.CarouselItemDao
import session.CarouselItemDao_Impl
import session.ChoiceListCrossRefDao
import session.ChoiceListCrossRefDao_Impl
import session.ChoiceListDao
import session.ChoiceListDao_Impl
import session.ChoiceListValueDao
import session.ChoiceListValueDao_Impl
import session.InteractionDao
import session.InteractionDao_Impl
import session.InteractionItemDao
import session.InteractionItemDao_Impl
import session.StreamingTokenDao
import session.StreamingTokenDao_Impl
import storage.AccountApplicationMapper_Impl
import storage.AttachmentDaoBase_Impl
import storage.CitationListDao
import storage.FormInputsDao
import storage.FormInputsDao_Impl
import storage.FormResponseDao
import storage.WebViewDaoBase_Impl
import kotlin.Lazy
import kotlin.reflect.KClass

/**
 * Room uses this concrete subclass of CoreDatabase. Each getter below returns the value of a
 * Kotlin lazy field whose initializer passes this database to a DAO constructor. The first call
 * for a DAO builds it, and later calls get back that same object. Several fields build the same
 * implementation class under different declared types. Those are separate objects, so any state
 * held inside one instance is not seen through the other.
 */
@Suppress(names = ["CLASS_NAME_INCORRECT", "ktlint:standard:class-naming"])
public class CoreDatabase_Impl : CoreDatabase() {
  /**
   * Holds a DeploymentDao_Dao_Impl typed as ConversationDaoBase. Every field built with lazy in
   * this class uses Kotlin's default synchronized mode. If two threads read value at the same
   * moment, the initializer still runs once and both threads get the same object. deploymentDao2
   * builds a DeploymentDao_Impl, which is a different class.
   */
  private val deploymentDao: Lazy<ConversationDaoBase> = lazy {
    DeploymentDao_Dao_Impl(this)
  }

  /**
   * Holds a ParticipantDao_Impl under the TokenDao type, and getTokenDao returns it.
   * getParticipantDao hands out the ParticipantQueryDao_Impl from participantQueryDao instead, so
   * the two participant getters return different objects.
   */
  private val participantDao: Lazy<TokenDao> = lazy {
    ParticipantDao_Impl(this)
  }

  /**
   * Holds a ParticipantDao_Dao_Impl typed as ParticipantBaseDao. getParticipantBaseDao returns
   * this instance, so callers that go through that getter share one object for the life of this
   * database.
   */
  private val provider3: Lazy<ParticipantBaseDao> = lazy {
    ParticipantDao_Dao_Impl(this)
  }

  /**
   * Holds a ConversationDao_Impl typed as IoScheduler. entriesDao2 constructs its own
   * ConversationDao_Impl, and getEntriesDao returns that one. Two instances of the class can exist
   * at once, and they share only this database.
   */
  private val conversationDao: Lazy<IoScheduler> = lazy {
    ConversationDao_Impl(this)
  }

  /**
   * Holds a ConversationParticipantDao_Impl typed as ConversationIdDao, and getConversationIdDao
   * returns it. conversationParticipantDao2 builds a second ConversationParticipantDao_Impl, which
   * getConversationDao returns. conversationIdDao builds a ConversationIdDao_Impl under the same
   * ConversationIdDao type, so three separate objects can answer to these names.
   */
  private val conversationParticipantDao: Lazy<ConversationIdDao> = lazy {
    ConversationParticipantDao_Impl(this)
  }

  /**
   * Holds a ConversationDao_Dao_Impl typed as BasePresenter3. Like the other lazy fields, it is
   * built only if something reads value, so an untouched field never runs its constructor.
   */
  private val conversationDao2: Lazy<BasePresenter3> = lazy {
    ConversationDao_Dao_Impl(this)
  }

  /**
   * Holds an EntriesDao_Impl typed as ConversationDao. getEntriesDao returns entriesDao2 instead,
   * a ConversationDao_Impl, so the declared type alone does not tell which object a caller
   * receives.
   */
  private val entriesDao: Lazy<ConversationDao> = lazy {
    EntriesDao_Impl(this)
  }

  /**
   * Holds a ConversationEntryDao_Impl typed as BaseDatabaseDao. The baseDatabaseDao field, with a
   * BaseDatabaseDao_Impl, is a separate object under the same interface type.
   */
  private val conversationEntryDao: Lazy<BaseDatabaseDao> = lazy {
    ConversationEntryDao_Impl(this)
  }

  /**
   * Holds a RoutingDao_Impl typed as ConversationEntryStore. getRoutingDao returns
   * conversationEntryStore, a ConversationEntryStore_Impl, not this instance.
   */
  private val routingDao: Lazy<ConversationEntryStore> = lazy {
    RoutingDao_Impl(this)
  }

  /**
   * Holds an OptionItemDao_Impl typed as BaseMessageDao, and getBaseMessageDao returns it.
   * messageDao2 builds a BaseMessageDao_Impl under the same type, so code holding a BaseMessageDao
   * may have either object, depending on where it got it.
   */
  private val optionItemDao: Lazy<BaseMessageDao> = lazy {
    OptionItemDao_Impl(this)
  }

  /**
   * Holds an AttachmentDao_Impl typed as SearchLandingState. getAttachmentDao reads
   * searchLandingState, which builds a SearchLandingState_Impl, so the attachment getter does not
   * return this object.
   */
  private val attachmentDao: Lazy<SearchLandingState> = lazy {
    AttachmentDao_Impl(this)
  }

  /**
   * Holds a DorveNoFieldDao_Impl typed as MessageLookupDao, and getMessageLookupDao returns it.
   * dorveNoFieldDao2 constructs a second DorveNoFieldDao_Impl typed as DorveNoFieldDao.
   */
  private val dorveNoFieldDao: Lazy<MessageLookupDao> = lazy {
    DorveNoFieldDao_Impl(this)
  }

  /**
   * Holds the ReactionDao_Impl that getReactionDao returns. The interface and the implementation
   * names match here, unlike many fields in this class.
   */
  private val reactionDao: Lazy<ReactionDao> = lazy {
    ReactionDao_Impl(this)
  }

  /**
   * Holds the CitationDao_Impl that getCitationDao returns. The same interface is also a key in
   * getRequiredTypeConverterClasses, so Room can check that the converters this DAO needs were
   * supplied.
   */
  private val citationDao: Lazy<CitationDao> = lazy {
    CitationDao_Impl(this)
  }

  /**
   * Holds a ConversationMetaDao_Conversation_Impl typed as ItemSlots. sessionStatusDao uses the
   * other ConversationMetaDao class, ConversationMetaDao_Dao_Impl.
   */
  private val experienceTypeDao: Lazy<ItemSlots> = lazy {
    ConversationMetaDao_Conversation_Impl(this)
  }

  /**
   * Holds an EntryDao_Dao_Impl typed as AttachmentDaoBase. getFormDao returns attachmentDaoBase,
   * an AttachmentDaoBase_Impl, so this instance and the one callers get through getFormDao are
   * different objects.
   */
  private val conversationEntryDao2: Lazy<AttachmentDaoBase> = lazy {
    EntryDao_Dao_Impl(this)
  }

  /**
   * Holds a FormResultDao_account_Impl typed as AccountApplicationMapper, and
   * getAccountApplicationMapper returns it. accountApplicationMapper builds an
   * AccountApplicationMapper_Impl under the same type.
   */
  private val recordResultDao: Lazy<AccountApplicationMapper> = lazy {
    FormResultDao_account_Impl(this)
  }

  /**
   * Holds a FormResultDao_Impl typed as RecordResultDao, which getRecordResultDao returns. The
   * type-converter map is keyed by RecordResultDao, but its converter list comes from
   * RecordResultDao_Impl.
   */
  private val formInputsDao: Lazy<RecordResultDao> = lazy {
    FormResultDao_Impl(this)
  }

  /**
   * Holds a FormResponseDao_Impl typed as SessionStatusDao. formResponseDao2 builds another
   * FormResponseDao_Impl typed as FormResponseDao, so two instances of this class can be alive
   * together.
   */
  private val formResponseDao: Lazy<SessionStatusDao> = lazy {
    FormResponseDao_Impl(this)
  }

  /**
   * Holds a FormErrorDao_Impl typed as WebViewDaoBase, and getWebViewDaoBase returns it.
   * getFormErrorDao returns webViewDaoBase, a WebViewDaoBase_Impl, which is a different object of
   * the same declared type.
   */
  private val formErrorDao: Lazy<WebViewDaoBase> = lazy {
    FormErrorDao_Impl(this)
  }

  /**
   * Holds a CitationListDao_Impl typed as PaddingKt. citationListDao2 builds a second
   * CitationListDao_Impl, typed as CitationListDao.
   */
  private val citationListDao: Lazy<PaddingKt> = lazy {
    CitationListDao_Impl(this)
  }

  /**
   * Holds a ConversationMetaDao_Dao_Impl typed as ViewExtensions. getSessionStatusDao returns
   * viewExtensions, a ViewExtensions_Impl, instead of this instance.
   */
  private val sessionStatusDao: Lazy<ViewExtensions> = lazy {
    ConversationMetaDao_Dao_Impl(this)
  }

  /**
   * Holds a CarouselDao_CarouselDao_Impl typed as ParticipantMenuDao, and getParticipantMenuDao
   * returns it. carouselDao2 holds the CarouselDao_Impl typed as CarouselDao.
   */
  private val carouselDao: Lazy<ParticipantMenuDao> = lazy {
    CarouselDao_CarouselDao_Impl(this)
  }

  /**
   * Holds a ChoiceListDao_ChoiceListDao_Impl typed as FeatureFlagManager, which
   * getFeatureFlagManager returns. choiceListDao2 builds the ChoiceListDao_Impl under the
   * ChoiceListDao type.
   */
  private val choiceListDao: Lazy<FeatureFlagManager> = lazy {
    ChoiceListDao_ChoiceListDao_Impl(this)
  }

  /**
   * Holds an InputValueDao_InputValueDao_Impl typed as BasePresenter2, and getBasePresenter2
   * returns it. The basePresenter2 field builds a BasePresenter2_Impl of the same declared type,
   * and that one is the object listed in the type-converter map.
   */
  private val inputValueDao: Lazy<BasePresenter2> = lazy {
    InputValueDao_InputValueDao_Impl(this)
  }

  /**
   * Holds an InteractionDao_InteractionDao_Impl typed as ParticipantsDao. getInteractionDao
   * returns interactionDao2, an InteractionDao_Impl, not this instance.
   */
  private val interactionDao: Lazy<ParticipantsDao> = lazy {
    InteractionDao_InteractionDao_Impl(this)
  }

  /**
   * Holds a StreamingTokenDao_StreamingTokenDao_Impl typed as CoroutineScope. getStreamingTokenDao
   * returns streamingTokenDao2, a StreamingTokenDao_Impl.
   */
  private val streamingTokenDao: Lazy<CoroutineScope> = lazy {
    StreamingTokenDao_StreamingTokenDao_Impl(this)
  }

  /**
   * Holds the ParticipantUnitDao_ParticipantUnitDao_Impl that getParticipantUnitDao returns. It is
   * built from this database on first read, like every other lazy field here.
   */
  private val participantUnitDao: Lazy<ParticipantUnitDao> = lazy {
    ParticipantUnitDao_ParticipantUnitDao_Impl(this)
  }

  /**
   * Holds the ChannelDao_Impl that getChannelDao returns. The instance is created when
   * getChannelDao is first called.
   */
  private val channelDao: Lazy<ChannelDao> = lazy {
    ChannelDao_Impl(this)
  }

  /**
   * Holds the AgentDao_Impl that getAgentDao returns. The instance is created when getAgentDao is
   * first called.
   */
  private val agentDao: Lazy<AgentDao> = lazy {
    AgentDao_Impl(this)
  }

  /**
   * Holds a BusinessHoursDao_BusinessHourDao_Dao_Impl typed as BusinessHoursDao, which
   * getBusinessHoursDao returns.
   */
  private val businessHoursDao: Lazy<BusinessHoursDao> = lazy {
    BusinessHoursDao_BusinessHourDao_Dao_Impl(this)
  }

  /**
   * Holds an UnknownEntryDao_UnknownEntryDao_Impl typed as ProductDao. getUnknownEntryDao reads
   * unknownEntryDao2 instead, an UnknownEntryDao_Impl.
   */
  private val unknownEntryDao: Lazy<ProductDao> = lazy {
    UnknownEntryDao_UnknownEntryDao_Impl(this)
  }

  /**
   * Holds a TextInputDao_TextInputDao_Impl typed as PriceDao. getTextInputDao returns
   * textInputDao2, a TextInputDao_Impl, not this one.
   */
  private val textInputDao: Lazy<PriceDao> = lazy {
    TextInputDao_TextInputDao_Impl(this)
  }

  /**
   * Holds a FormOptionDao_Impl typed as DiscountDao. formOptionDao2 builds a second
   * FormOptionDao_Impl, and getChoiceListDao returns that second instance.
   */
  private val formOptionDao: Lazy<DiscountDao> = lazy {
    FormOptionDao_Impl(this)
  }

  /**
   * Holds a FormOptionSelectionDao_Impl typed as ShippingDao. formOptionSelectionDao2 builds
   * another instance of the same class, and getFormOptionDao returns that one.
   */
  private val formOptionSelectionDao: Lazy<ShippingDao> = lazy {
    FormOptionSelectionDao_Impl(this)
  }

  /**
   * Holds an ExperienceTypeDao_ExperienceTypeDao_Impl typed as ExperienceTypeDaoBase, and
   * getExperienceTypeDaoBase returns it.
   */
  private val experienceTypeDaoBase: Lazy<ExperienceTypeDaoBase> = lazy {
    ExperienceTypeDao_ExperienceTypeDao_Impl(this)
  }

  /**
   * Holds a TranscriptChoiceListDao_TranscriptChoiceListDao_Impl typed as
   * ExperienceTypeChoiceDaoBase. getMessageDao returns experienceTypeChoiceDaoBase, an
   * ExperienceTypeChoiceDaoBase_Impl, so this instance is not what getMessageDao hands out.
   */
  private val messageDao: Lazy<ExperienceTypeChoiceDaoBase> = lazy {
    TranscriptChoiceListDao_TranscriptChoiceListDao_Impl(this)
  }

  /**
   * Holds a MessageTranscriptDao_MessageTranscriptDao_Impl typed as ExperienceTypeResponseDaoBase,
   * which getExperienceTypeResponseDaoBase returns.
   */
  private val experienceTypeResponseDaoBase: Lazy<ExperienceTypeResponseDaoBase> = lazy {
    MessageTranscriptDao_MessageTranscriptDao_Impl(this)
  }

  /**
   * Holds the ThreadDao_Impl under the ThreadDao type. It is constructed from this database only
   * when its value is first read.
   */
  private val threadDao: Lazy<ThreadDao> = lazy {
    ThreadDao_Impl(this)
  }

  /**
   * Holds a RichLinkDao_Impl typed as MessageThreadDao. richLinkDao2 builds a second
   * RichLinkDao_Impl typed as RichLinkDao, and getRichLinkDao returns that one.
   */
  private val richLinkDao: Lazy<MessageThreadDao> = lazy {
    RichLinkDao_Impl(this)
  }

  /**
   * Holds a SingleInputSectionDao_SingleInputSectionDao_Impl typed as ConversationSummaryDao.
   * getSingleInputSectionDao returns singleInputSectionDao2, a SingleInputSectionDao_Impl.
   */
  private val singleInputSectionDao: Lazy<ConversationSummaryDao> = lazy {
    SingleInputSectionDao_SingleInputSectionDao_Impl(this)
  }

  /**
   * Holds a DatePickerDao_DatePickerDao_Impl typed as JurisdictionMapper. getDatePickerDao returns
   * datePickerDao2, a DatePickerDao_Impl.
   */
  private val datePickerDao: Lazy<JurisdictionMapper> = lazy {
    DatePickerDao_DatePickerDao_Impl(this)
  }

  /**
   * Holds the AmountMapper_Impl under the AmountMapper type. It is built from this database on
   * first read.
   */
  private val amountMapper: Lazy<AmountMapper> = lazy {
    AmountMapper_Impl(this)
  }

  /**
   * Holds a FormResponseListDao_FormResponseListDao_Impl typed as OrderMapper. getFormResponseDao
   * returns formResponseListDao2, a FormResponseListDao_Impl.
   */
  private val formResponseListDao: Lazy<OrderMapper> = lazy {
    FormResponseListDao_FormResponseListDao_Impl(this)
  }

  /**
   * Holds a TaxDetailsTypeMapper typed as TotalMapper, and getTotalMapper returns it. This
   * initializer, like the two after it, calls a class without an _Impl suffix, but it is still
   * given this database.
   */
  private val totalMapper: Lazy<TotalMapper> = lazy {
    TaxDetailsTypeMapper(this)
  }

  /**
   * Holds a ProductDaoLateImpl typed as ProductMapper, which getProductMapper returns.
   */
  private val productMapper: Lazy<ProductMapper> = lazy {
    ProductDaoLateImpl(this)
  }

  /**
   * Holds an UnitDaoLateImpl typed as UnitMapper, which getUnitMapper returns.
   */
  private val unitMapper: Lazy<UnitMapper> = lazy {
    UnitDaoLateImpl(this)
  }

  /**
   * Holds a RoutingWorkDao_Impl typed as ReportDao. routingWorkDao2 builds a second
   * RoutingWorkDao_Impl typed as RoutingWorkDao, and getRoutingWorkDao returns that second
   * instance.
   */
  private val routingWorkDao: Lazy<ReportDao> = lazy {
    RoutingWorkDao_Impl(this)
  }

  /**
   * Holds an ExperienceTypeDaoGetter_ExperienceTypeDaoGetter_Impl typed as ZoneMapper, which
   * getZoneMapper returns.
   */
  private val experienceTypeDaoGetter: Lazy<ZoneMapper> = lazy {
    ExperienceTypeDaoGetter_ExperienceTypeDaoGetter_Impl(this)
  }


  /**
   * Each getter reads value from its lazy field. The first call runs the constructor, and every
   * later call returns the stored object without building a new one. This getter returns the
   * ExperienceTypeDao_ExperienceTypeDao_Impl from experienceTypeDaoBase.
   */
  public override fun getExperienceTypeDaoBase(): ExperienceTypeDaoBase = experienceTypeDaoBase.value


  /**
   * Returns the MessageTranscriptDao_MessageTranscriptDao_Impl held in
   * experienceTypeResponseDaoBase.
   */
  public override fun getExperienceTypeResponseDaoBase(): ExperienceTypeResponseDaoBase = experienceTypeResponseDaoBase.value


  public override fun getChannelDao(): ChannelDao = channelDao.value


  public override fun getBusinessHoursDao(): BusinessHoursDao = businessHoursDao.value


  /**
   * Returns the instance from carouselDao, which was built by CarouselDao_CarouselDao_Impl and
   * declared as ParticipantMenuDao, so the field name does not match the type returned.
   */
  public override fun getParticipantMenuDao(): ParticipantMenuDao = carouselDao.value


  public override fun getProductMapper(): ProductMapper = productMapper.value


  public override fun getUnitMapper(): UnitMapper = unitMapper.value


  public override fun getAgentDao(): AgentDao = agentDao.value


  public override fun getParticipantUnitDao(): ParticipantUnitDao = participantUnitDao.value


  /**
   * Returns the instance from experienceTypeDaoGetter, built by
   * ExperienceTypeDaoGetter_ExperienceTypeDaoGetter_Impl. experienceTypeDaoGetter2, which holds an
   * ExperienceTypeDao_Impl, is a separate field and is not read here.
   */
  public override fun getZoneMapper(): ZoneMapper = experienceTypeDaoGetter.value


  /**
   * Returns the FormErrorDao_Impl from formErrorDao. getFormErrorDao, declared with the same
   * WebViewDaoBase type, returns a different object, the WebViewDaoBase_Impl.
   */
  public override fun getWebViewDaoBase(): WebViewDaoBase = formErrorDao.value


  /**
   * Returns the OptionItemDao_Impl from optionItemDao, not the BaseMessageDao_Impl that
   * messageDao2 would build.
   */
  public override fun getBaseMessageDao(): BaseMessageDao = optionItemDao.value


  /**
   * Returns the ParticipantDao_Impl held in participantDao under the TokenDao type.
   */
  public override fun getTokenDao(): TokenDao = participantDao.value


  public override fun getTotalMapper(): TotalMapper = totalMapper.value


  /**
   * Returns the FormResultDao_Impl held in the field named formInputsDao. The field name and the
   * getter name differ, but the declared type RecordResultDao matches the getter.
   */
  public override fun getRecordResultDao(): RecordResultDao = formInputsDao.value


  /**
   * Returns the ParticipantDao_Dao_Impl from the field named provider3.
   */
  public override fun getParticipantBaseDao(): ParticipantBaseDao = provider3.value


  /**
   * Returns the ConversationParticipantDao_Impl from conversationParticipantDao. The
   * conversationIdDao field, a ConversationIdDao_Impl of the same declared type, is not the one
   * handed out here.
   */
  public override fun getConversationIdDao(): ConversationIdDao = conversationParticipantDao.value


  /**
   * Returns the FormResultDao_account_Impl from the field named recordResultDao, not the
   * AccountApplicationMapper_Impl in accountApplicationMapper.
   */
  public override fun getAccountApplicationMapper(): AccountApplicationMapper = recordResultDao.value


  /**
   * Returns the DorveNoFieldDao_Impl from dorveNoFieldDao, typed as MessageLookupDao.
   */
  public override fun getMessageLookupDao(): MessageLookupDao = dorveNoFieldDao.value


  public override fun getReactionDao(): ReactionDao = reactionDao.value


  /**
   * Returns the InputValueDao_InputValueDao_Impl from inputValueDao rather than the
   * BasePresenter2_Impl held in basePresenter2.
   */
  public override fun getBasePresenter2(): BasePresenter2 = inputValueDao.value


  public override fun getCitationDao(): CitationDao = citationDao.value


  /**
   * Returns the ChoiceListDao_ChoiceListDao_Impl from the field named choiceListDao, typed as
   * FeatureFlagManager.
   */
  public override fun getFeatureFlagManager(): FeatureFlagManager = choiceListDao.value

  // DAOs, each created lazily on first use
  private lateinit var _coreDao: Lazy<CoreDao>

  private lateinit var _tokenDao: Lazy<TokenDao>

  private lateinit var _ioScheduler: Lazy<IoScheduler>

  private lateinit var _conversationIdDao: Lazy<ConversationIdDao>

  private lateinit var _basePresenter3: Lazy<BasePresenter3>

  private lateinit var _conversationDao: Lazy<ConversationDao>

  private lateinit var _baseDatabaseDao: Lazy<BaseDatabaseDao>

  private lateinit var _conversationEntryStore: Lazy<ConversationEntryStore>

  private lateinit var _attachmentDaoBase: Lazy<AttachmentDaoBase>

  // Schema version 19: creates, drops and validates all tables and views
  protected override fun createOpenDelegate(): RoomOpenDelegate = object : RoomOpenDelegate(19, "bb7a4a86fc1110063385760e3106a095", "a22455bd11da658c337d015815f18390") {
    // Room calls this for a file that has no schema yet, and again after dropAllTables when it
    // rebuilds the database. The statements run top to bottom. Some tables name a parent that is
    // created further down, such as DatabaseParticipantMenu pointing at DatabaseConversationEntry.
    // SQLite accepts this, because it resolves foreign-key parents only when rows are written, not
    // when a table is created.
    override fun createAllTables(connection: SqliteConnection) {
      // Deployment rows are keyed by developerName. DatabaseConversation refers to this key with
      // cascading update and delete. Renaming a developerName therefore rewrites it in every
      // conversation of that deployment, and deleting a deployment removes those conversations.
      execSql(connection, "CREATE TABLE IF NOT EXISTS `DatabaseDeployment` (`developerName` TEXT NOT NULL, `organizationId` TEXT NOT NULL, PRIMARY KEY(`developerName`))")
      // Participants are keyed by subject. If an insert omits displayName, SQLite stores 'User'.
      // No table declares a foreign key to this one, so cross-reference rows can name a subject
      // that has no row here. Deleting a participant leaves those links in place.
      execSql(connection, "CREATE TABLE IF NOT EXISTS `DatabaseParticipant` (`subject` TEXT NOT NULL, `isLocal` INTEGER NOT NULL, `app` TEXT, `role` TEXT, `context` TEXT, `displayName` TEXT NOT NULL DEFAULT 'User', PRIMARY KEY(`subject`))")
      // One menu row at most per conversation entry, because entryId is both the primary key and
      // the foreign key. Deleting the DatabaseConversationEntry row removes its menu row, provided
      // foreign keys were turned on in onOpen.
      execSql(connection, "CREATE TABLE IF NOT EXISTS `DatabaseParticipantMenu` (`entryId` TEXT NOT NULL, PRIMARY KEY(`entryId`), FOREIGN KEY(`entryId`) REFERENCES `DatabaseConversationEntry`(`entryId`) ON UPDATE CASCADE ON DELETE CASCADE )")
      // Conversations are keyed by a BLOB identifier. This table is the top of the main cascade
      // chain. For example, deleting one DatabaseDeployment row removes its conversations, then
      // their DatabaseConversationEntry rows, then the DatabaseMessage rows for those entries, and
      // then message children such as attachments. lastActivityTimestamp becomes 0 when an insert
      // omits it.
      execSql(connection, "CREATE TABLE IF NOT EXISTS `DatabaseConversation` (`identifier` BLOB NOT NULL, `developerName` TEXT NOT NULL, `createdAt` INTEGER, `endedAt` INTEGER DEFAULT NULL, `inboundHighWatermarkEntryId` TEXT, `outboundHighWatermarkEntryId` TEXT, `lastActivityTimestamp` INTEGER NOT NULL DEFAULT 0, `dorveNoSubmissionTimestamp` INTEGER, `isTermsAndConditionsEnabled` INTEGER, `isTermsAndConditionsRequired` INTEGER, `label` TEXT, `isChecked` INTEGER, `errorType` TEXT, PRIMARY KEY(`identifier`), FOREIGN KEY(`developerName`) REFERENCES `DatabaseDeployment`(`developerName`) ON UPDATE CASCADE ON DELETE CASCADE )")
      // Indexes the child column of the deployment foreign key. A cascade from DatabaseDeployment
      // can then find matching conversations without scanning the whole table.
      execSql(connection, "CREATE INDEX IF NOT EXISTS `index_DatabaseConversation_developerName` ON `DatabaseConversation` (`developerName`)")
      // Links conversations to participants. The composite primary key (identifier, subject) lets
      // a pair appear only once, so inserting the same link twice raises a constraint error unless
      // the insert uses a conflict strategy. There is no foreign key here, so deleting a
      // conversation does not remove its links.
      execSql(connection, "CREATE TABLE IF NOT EXISTS `DatabaseConversationParticipantCrossRef` (`identifier` BLOB NOT NULL, `subject` TEXT NOT NULL, PRIMARY KEY(`identifier`, `subject`))")
      // The primary key begins with identifier, so on its own it cannot serve a lookup by subject
      // alone. This index covers that lookup.
      execSql(connection, "CREATE INDEX IF NOT EXISTS `index_DatabaseConversationParticipantCrossRef_subject` ON `DatabaseConversationParticipantCrossRef` (`subject`)")
      execSql(connection, "CREATE INDEX IF NOT EXISTS `index_DatabaseConversationParticipantCrossRef_identifier` ON `DatabaseConversationParticipantCrossRef` (`identifier`)")
      // Links conversation entries to participants, with one row per (entryId, subject) pair.
      // DatabaseUnreadMessageConversationEntries joins through this table to find the sender of
      // each entry. An entry with no row here never counts as unread.
      execSql(connection, "CREATE TABLE IF NOT EXISTS `DatabaseConversationEntryParticipantCrossRef` (`entryId` TEXT NOT NULL, `subject` TEXT NOT NULL, PRIMARY KEY(`entryId`, `subject`))")
      execSql(connection, "CREATE INDEX IF NOT EXISTS `index_DatabaseConversationEntryParticipantCrossRef_subject` ON `DatabaseConversationEntryParticipantCrossRef` (`subject`)")
      execSql(connection, "CREATE INDEX IF NOT EXISTS `index_DatabaseConversationEntryParticipantCrossRef_entryId` ON `DatabaseConversationEntryParticipantCrossRef` (`entryId`)")
      // Links a participant-change unit in DatabaseEntries, through its unitId, to a subject.
      // DatabaseActiveParticipant reads from this table, and it has no foreign keys, so its rows
      // outlive the units they name.
      execSql(connection, "CREATE TABLE IF NOT EXISTS `DatabaseEntriesParticipantCrossRef` (`unitId` INTEGER NOT NULL, `subject` TEXT NOT NULL, PRIMARY KEY(`unitId`, `subject`))")
      execSql(connection, "CREATE INDEX IF NOT EXISTS `index_DatabaseEntriesParticipantCrossRef_subject` ON `DatabaseEntriesParticipantCrossRef` (`subject`)")
      // Holds notification token records keyed by an INTEGER id. capabilitiesVersion defaults to
      // the empty string, so rows written without it still meet its NOT NULL rule.
      execSql(connection, "CREATE TABLE IF NOT EXISTS `DatabaseNotificationToken` (`deviceId` TEXT NOT NULL, `deviceToken` TEXT NOT NULL, `appVersion` TEXT, `status` TEXT NOT NULL, `capabilitiesVersion` TEXT NOT NULL DEFAULT '', `id` INTEGER NOT NULL, PRIMARY KEY(`id`))")
      // Entries are keyed by entryId and belong to a conversation through conversationId, with
      // cascading update and delete. isDirty defaults to the SQLite keyword true, which SQLite
      // stores as 1. onValidateSchema expects the default text to read true, not 1.
      execSql(connection, "CREATE TABLE IF NOT EXISTS `DatabaseConversationEntry` (`senderDisplayName` TEXT NOT NULL, `conversationId` BLOB NOT NULL, `identifier` TEXT NOT NULL, `entryType` TEXT NOT NULL, `transcriptedTimestamp` INTEGER, `timestamp` INTEGER NOT NULL, `status` INTEGER NOT NULL, `entryId` TEXT NOT NULL, `isDirty` INTEGER NOT NULL DEFAULT true, `errorMessage` TEXT, `errorCode` INTEGER, PRIMARY KEY(`entryId`), FOREIGN KEY(`conversationId`) REFERENCES `DatabaseConversation`(`identifier`) ON UPDATE CASCADE ON DELETE CASCADE )")
      // Two entries of the same conversation cannot share a transcriptedTimestamp. SQLite treats
      // NULLs as distinct in unique indexes, so any number of entries with a NULL
      // transcriptedTimestamp may sit in one conversation. For example, two rows (C, NULL) are
      // allowed, but two rows (C, 1000) are not.
      execSql(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_DatabaseConversationEntry_conversationId_transcriptedTimestamp` ON `DatabaseConversationEntry` (`conversationId`, `transcriptedTimestamp`)")
      execSql(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_DatabaseConversationEntry_conversationId_identifier` ON `DatabaseConversationEntry` (`conversationId`, `identifier`)")
      // Makes identifier unique across all conversations. That uniqueness lets
      // DatabaseStreamingToken point a foreign key at identifier. It also makes the view joins on
      // inReplyToMessageId = identifier match at most one entry.
      execSql(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_DatabaseConversationEntry_identifier` ON `DatabaseConversationEntry` (`identifier`)")
      // A message shares its entry's entryId as primary key and foreign key, so each entry has at
      // most one message row. Many component tables below hang off DatabaseMessage.entryId.
      // Removing a message therefore clears its attachments, links, forms, carousels, citations
      // and error rows. identifier defaults to the text '-1' when it is not supplied.
      execSql(connection, "CREATE TABLE IF NOT EXISTS `DatabaseMessage` (`entryId` TEXT NOT NULL, `messageType` TEXT NOT NULL, `formatType` TEXT NOT NULL, `text` TEXT, `inReplyToMessageId` TEXT, `messageReason` TEXT, `identifier` TEXT NOT NULL DEFAULT '-1', `wasRevised` INTEGER DEFAULT NULL, PRIMARY KEY(`entryId`), FOREIGN KEY(`entryId`) REFERENCES `DatabaseConversationEntry`(`entryId`) ON UPDATE CASCADE ON DELETE CASCADE )")
      execSql(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_DatabaseMessage_entryId_inReplyToMessageId` ON `DatabaseMessage` (`entryId`, `inReplyToMessageId`)")
      // Participant-change units. unitId is an INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite hands
      // out ids larger than any used before in this table and does not reuse a deleted id. Several
      // units can belong to one entry. The DatabaseActiveParticipant view compares the operation
      // column with the text 'Add'.
      execSql(connection, "CREATE TABLE IF NOT EXISTS `DatabaseEntries` (`entryId` TEXT NOT NULL, `operation` TEXT NOT NULL, `displayName` TEXT NOT NULL, `unitId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`entryId`) REFERENCES `DatabaseConversationEntry`(`entryId`) ON UPDATE CASCADE ON DELETE CASCADE )")
      // Non-unique index on entryId. It allows many units per entry and speeds up the cascade from
      // DatabaseConversationEntry.
      execSql(connection, "CREATE INDEX IF NOT EXISTS `index_DatabaseEntries_entryId` ON `DatabaseEntries` (`entryId`)")
      // Routing result rows are keyed by id and cascade from their parent entry through
      // parentEntryId. failureReason defaults to the empty string. isEWTRequested and
      // estimatedWaitTimeInSeconds may be NULL.
      execSql(connection, "CREATE TABLE IF NOT EXISTS `DatabaseRoutingResult` (`id` TEXT NOT NULL, `recordId` TEXT NOT NULL, `failureType` TEXT NOT NULL, `routingType` TEXT NOT NULL, `failureReason` TEXT NOT NULL DEFAULT '', `parentEntryId` TEXT NOT NULL, `isEWTRequested` INTEGER, `estimatedWaitTimeInSeconds` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseConversationEntry`(`entryId`) ON UPDATE CASCADE ON DELETE CASCADE )")
      execSql(connection, "CREATE INDEX IF NOT EXISTS `index_DatabaseRoutingResult_parentEntryId` ON `DatabaseRoutingResult` (`parentEntryId`)")
      // Routing work rows are keyed by id, with one required workType, and cascade from their
      // parent entry.
      execSql(connection, "CREATE TABLE IF NOT EXISTS `DatabaseRoutingWorkResult` (`id` TEXT NOT NULL, `workType` TEXT NOT NULL, `parentEntryId` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseConversationEntry`(`entryId`) ON UPDATE CASCADE ON DELETE CASCADE )")
      execSql(connection, "CREATE INDEX IF NOT EXISTS `index_DatabaseRoutingWorkResult_parentEntryId` ON `DatabaseRoutingWorkResult` (`parentEntryId`)")
      // Session status rows keep their own conversationId copy, but only parentEntryId carries a
      // foreign key. So these rows are removed when their entry goes, not through
      // DatabaseConversation directly.
      execSql(connection, "CREATE TABLE IF NOT EXISTS `DatabaseSessionStatusChanged` (`id` TEXT NOT NULL, `sessionId` TEXT NOT NULL, `channelAddressIdentifier` TEXT NOT NULL, `conversationId` BLOB NOT NULL, `sessionStatus` TEXT NOT NULL, `sessionStartTime` INTEGER NOT NULL, `sessionStatusPrev` TEXT, `sessionEndTime` INTEGER, `sessionEndedByRole` TEXT, `parentEntryId` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseConversationEntry`(`entryId`) ON UPDATE CASCADE ON DELETE CASCADE )")
      execSql(connection, "CREATE INDEX IF NOT EXISTS `index_DatabaseSessionStatusChanged_parentEntryId` ON `DatabaseSessionStatusChanged` (`parentEntryId`)")
      // Option items are keyed by (optionId, parentId), so the same optionId can appear once under
      // each parent. The table has no foreign keys. Deleting a message or entry leaves these rows
      // behind unless other code removes them. optionValue defaults to NULL.
      execSql(connection, "CREATE TABLE IF NOT EXISTS `DatabaseOptionItem` (`optionId` TEXT NOT NULL, `title` TEXT, `type` TEXT NOT NULL, `sortId` INTEGER NOT NULL, `optionValue` TEXT DEFAULT NULL, `experienceTypeValue` TEXT, `parentId` TEXT NOT NULL, PRIMARY KEY(`optionId`, `parentId`))")
      // Links entries to option ids with one row per pair. DatabaseChoicesResponse starts from
      // this table. The index on optionId covers lookups from the option side, since the key
      // begins with entryId.
      execSql(connection, "CREATE TABLE IF NOT EXISTS `DatabaseOptionItemCrossRef` (`entryId` TEXT NOT NULL, `optionId` TEXT NOT NULL, PRIMARY KEY(`entryId`, `optionId`))")
      execSql(connection, "CREATE INDEX IF NOT EXISTS `index_DatabaseOptionItemCrossRef_optionId` ON `DatabaseOptionItemCrossRef` (`optionId`)")
      // Attachments are keyed by (id, parentEntryId), so one attachment id may be stored under
      // several messages. Each row cascades from DatabaseMessage.entryId. url and the result and
      // error columns may be NULL.
      execSql(connection, "CREATE TABLE IF NOT EXISTS `DatabaseAttachment` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `mimeType` TEXT NOT NULL, `url` TEXT, `parentEntryId` TEXT NOT NULL, `resultType` TEXT, `referenceId` TEXT, `errorMessage` TEXT, `errorType` TEXT, PRIMARY KEY(`id`, `parentEntryId`), FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseMessage`(`entryId`) ON UPDATE CASCADE ON DELETE CASCADE )")
      execSql(connection, "CREATE INDEX IF NOT EXISTS `index_DatabaseAttachment_parentEntryId` ON `DatabaseAttachment` (`parentEntryId`)")
      // Rich links are keyed by imageId alone, so one image id can exist only once in the whole
      // table, whichever message holds it. Each row cascades from its parent message.
      execSql(connection, "CREATE TABLE IF NOT EXISTS `DatabaseRichLink` (`imageId` TEXT NOT NULL, `title` TEXT NOT NULL, `url` TEXT NOT NULL, `assetUrl` TEXT NOT NULL, `mimeType` TEXT NOT NULL, `description` TEXT, `name` TEXT NOT NULL, `parentEntryId` TEXT NOT NULL, PRIMARY KEY(`imageId`), FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseMessage`(`entryId`) ON UPDATE CASCADE ON DELETE CASCADE )")
      execSql(connection, "CREATE INDEX IF NOT EXISTS `index_DatabaseRichLink_parentEntryId` ON `DatabaseRichLink` (`parentEntryId`)")
      execSql(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_DatabaseRichLink_parentEntryId_imageId` ON `DatabaseRichLink` (`parentEntryId`, `imageId`)")
      // Web view rows are keyed by id and cascade from their parent message. queryParams and
      // pathParams are NOT NULL text, while url and formattedUrl may be NULL.
      execSql(connection, "CREATE TABLE IF NOT EXISTS `DatabaseWebView` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `url` TEXT, `queryParams` TEXT NOT NULL, `pathParams` TEXT NOT NULL, `parentEntryId` TEXT NOT NULL, `formattedUrl` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseMessage`(`entryId`) ON UPDATE CASCADE ON DELETE CASCADE )")
      execSql(connection, "CREATE INDEX IF NOT EXISTS `index_DatabaseWebView_parentEntryId` ON `DatabaseWebView` (`parentEntryId`)")
      execSql(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_DatabaseWebView_parentEntryId_id` ON `DatabaseWebView` (`parentEntryId`, `id`)")
      // Form fields are keyed by (name, conversationId). The table has no foreign key to
      // DatabaseConversation, so these rows stay when a conversation is deleted. isHidden defaults
      // to the keyword false, which onValidateSchema expects as the text false. choiceListId may
      // be NULL.
      execSql(connection, "CREATE TABLE IF NOT EXISTS `DatabaseDorveNoField` (`name` TEXT NOT NULL, `order` INTEGER NOT NULL, `type` TEXT NOT NULL, `required` INTEGER NOT NULL, `maxLength` INTEGER NOT NULL, `userInput` TEXT NOT NULL, `errorType` TEXT NOT NULL, `isHidden` INTEGER NOT NULL DEFAULT false, `conversationId` BLOB NOT NULL, `choiceListId` TEXT, `display` TEXT NOT NULL, PRIMARY KEY(`name`, `conversationId`))")
      execSql(connection, "CREATE INDEX IF NOT EXISTS `index_DatabaseDorveNoField_conversationId` ON `DatabaseDorveNoField` (`conversationId`)")
      // Because (name, conversationId) is already the primary key, adding choiceListId to the
      // index can never make two rows collide, whether choiceListId is NULL or not. Dropping the
      // index or making it non-unique would break the foreign key declared by
      // DatabaseChoiceListCrossRef.
      execSql(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_DatabaseDorveNoField_name_conversationId_choiceListId` ON `DatabaseDorveNoField` (`name`, `conversationId`, `choiceListId`)")
      // Choice values are keyed by (conversationId, choiceListValueId). Their composite foreign
      // key (choiceListId, conversationId) matches the primary key of DatabaseChoiceListCrossRef
      // in the same column order. The full chain is that deleting a DatabaseDorveNoField row
      // removes its cross-reference rows, which in turn remove their values.
      execSql(connection, "CREATE TABLE IF NOT EXISTS `DatabaseChoiceListValue` (`order` INTEGER NOT NULL, `choiceListValueName` TEXT NOT NULL, `choiceListValueId` TEXT NOT NULL, `isDefaultValue` INTEGER NOT NULL, `label` TEXT NOT NULL, `choiceListId` TEXT NOT NULL, `conversationId` BLOB NOT NULL, PRIMARY KEY(`conversationId`, `choiceListValueId`), FOREIGN KEY(`choiceListId`, `conversationId`) REFERENCES `DatabaseChoiceListCrossRef`(`choiceListId`, `conversationId`) ON UPDATE CASCADE ON DELETE CASCADE )")
      execSql(connection, "CREATE INDEX IF NOT EXISTS `index_DatabaseChoiceListValue_choiceListId_conversationId` ON `DatabaseChoiceListValue` (`choiceListId`, `conversationId`)")
      // The parent key (name, conversationId, choiceListId) in DatabaseDorveNoField is backed by
      // the unique index index_DatabaseDorveNoField_name_conversationId_choiceListId, not by that
      // table's primary key. That index therefore has to stay unique for writes here to succeed.
      execSql(connection, "CREATE TABLE IF NOT EXISTS `DatabaseChoiceListCrossRef` (`name` TEXT NOT NULL, `choiceListId` TEXT NOT NULL, `conversationId` BLOB NOT NULL, PRIMARY KEY(`choiceListId`, `conversationId`), FOREIGN KEY(`name`, `conversationId`, `choiceListId`) REFERENCES `DatabaseDorveNoField`(`name`, `conversationId`, `choiceListId`) ON UPDATE CASCADE ON DELETE CASCADE )")
      // Covers lookups by conversationId alone. The primary key begins with choiceListId and
      // cannot serve such a lookup.
      execSql(connection, "CREATE INDEX IF NOT EXISTS `index_DatabaseChoiceListCrossRef_conversationId` ON `DatabaseChoiceListCrossRef` (`conversationId`)")
      // Unique index on the same three columns as the foreign key above. No two cross-reference
      // rows can point at the same field triple, so each field has at most one cross-reference
      // row.
      execSql(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_DatabaseChoiceListCrossRef_name_conversationId_choiceListId` ON `DatabaseChoiceListCrossRef` (`name`, `conversationId`, `choiceListId`)")
      // One experience type row per message, keyed by parentEntryId. The column named values has
      // to stay backquoted, because VALUES is an SQL keyword.
      execSql(connection, "CREATE TABLE IF NOT EXISTS `DatabaseExperienceType` (`parentEntryId` TEXT NOT NULL, `message` TEXT NOT NULL, `values` TEXT NOT NULL, PRIMARY KEY(`parentEntryId`), FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseMessage`(`entryId`) ON UPDATE CASCADE ON DELETE CASCADE )")
      execSql(connection, "CREATE INDEX IF NOT EXISTS `index_DatabaseExperienceType_parentEntryId` ON `DatabaseExperienceType` (`parentEntryId`)")
      // Experience type choices are keyed by id. Many choices can belong to one message through
      // parentEntryId, and each cascades when that message is deleted.
      execSql(connection, "CREATE TABLE IF NOT EXISTS `DatabaseExperienceTypeChoices` (`id` TEXT NOT NULL, `parentEntryId` TEXT NOT NULL, `message` TEXT, `targetType` TEXT NOT NULL, `targetProperty` TEXT, `sourceType` TEXT, `optionType` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseMessage`(`entryId`) ON UPDATE CASCADE ON DELETE CASCADE )")
      execSql(connection, "CREATE INDEX IF NOT EXISTS `index_DatabaseExperienceTypeChoices_parentEntryId` ON `DatabaseExperienceTypeChoices` (`parentEntryId`)")
      // Responses cascade on delete, but ON UPDATE is NO ACTION. With foreign keys on, changing
      // the entryId of a DatabaseMessage row that still has responses fails when the statement
      // ends, instead of rewriting parentEntryId.
      execSql(connection, "CREATE TABLE IF NOT EXISTS `DatabaseExperienceTypeResponse` (`id` TEXT NOT NULL, `parentEntryId` TEXT NOT NULL, `responseType` TEXT NOT NULL, `selectedValues` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseMessage`(`entryId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
      execSql(connection, "CREATE INDEX IF NOT EXISTS `index_DatabaseExperienceTypeResponse_parentEntryId` ON `DatabaseExperienceTypeResponse` (`parentEntryId`)")
      // Unknown entry rows are keyed by id and cascade from DatabaseConversationEntry, not from
      // DatabaseMessage, so they can exist for entries that have no message row.
      execSql(connection, "CREATE TABLE IF NOT EXISTS `DatabaseUnknownEntry` (`id` TEXT NOT NULL, `parentEntryId` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseConversationEntry`(`entryId`) ON UPDATE CASCADE ON DELETE CASCADE )")
      execSql(connection, "CREATE INDEX IF NOT EXISTS `index_DatabaseUnknownEntry_parentEntryId` ON `DatabaseUnknownEntry` (`parentEntryId`)")
      // One form-inputs row per message, because parentEntryId is the primary key. formTitle and
      // message are required, while inputs, confirmMessage and type may be NULL.
      execSql(connection, "CREATE TABLE IF NOT EXISTS `DatabaseFormInputs` (`parentEntryId` TEXT NOT NULL, `formTitle` TEXT NOT NULL, `message` TEXT NOT NULL, `inputs` TEXT, `confirmMessage` TEXT, `type` TEXT, PRIMARY KEY(`parentEntryId`), FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseMessage`(`entryId`) ON UPDATE CASCADE ON DELETE CASCADE )")
      // Form sections take an AUTOINCREMENT id. That id is the parent key for the select, date
      // picker and text input tables, so deleting a section removes all of its inputs.
      execSql(connection, "CREATE TABLE IF NOT EXISTS `DatabaseSingleInputSection` (`parentEntryId` TEXT NOT NULL, `nextSectionInputId` TEXT, `submitForm` INTEGER, `sectionType` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseMessage`(`entryId`) ON UPDATE CASCADE ON DELETE CASCADE )")
      execSql(connection, "CREATE INDEX IF NOT EXISTS `index_DatabaseSingleInputSection_parentEntryId` ON `DatabaseSingleInputSection` (`parentEntryId`)")
      // Select inputs are keyed by (id, parentSectionId), and the table was declared with
      // parentSectionId first. multipleSelection is required, while required and
      // selectedOptionIndex may be NULL.
      execSql(connection, "CREATE TABLE IF NOT EXISTS `DatabaseSelectInput` (`parentSectionId` INTEGER NOT NULL, `id` TEXT NOT NULL, `label` TEXT NOT NULL, `hintText` TEXT, `required` INTEGER, `multipleSelection` INTEGER NOT NULL, `selectedOptionIndex` INTEGER, `inputType` TEXT NOT NULL, PRIMARY KEY(`id`, `parentSectionId`), FOREIGN KEY(`parentSectionId`) REFERENCES `DatabaseSingleInputSection`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
      // This unique index allows at most one select input per section. For example, a second
      // select input with parentSectionId 7 fails with a constraint error. The uniqueness is also
      // what lets DatabaseFormOptionItemCrossRef use parentSectionId as its foreign-key target.
      execSql(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_DatabaseSelectInput_parentSectionId` ON `DatabaseSelectInput` (`parentSectionId`)")
      // Date picker inputs share the (id, parentSectionId) key shape. Their index on
      // parentSectionId is not unique, so one section can hold several date inputs.
      execSql(connection, "CREATE TABLE IF NOT EXISTS `DatabaseDatePickerInput` (`parentSectionId` INTEGER NOT NULL, `id` TEXT NOT NULL, `label` TEXT NOT NULL, `hintText` TEXT, `required` INTEGER, `dateFormat` TEXT, `startDate` TEXT, `minimumDate` TEXT, `maximumDate` TEXT, `inputType` TEXT NOT NULL, PRIMARY KEY(`id`, `parentSectionId`), FOREIGN KEY(`parentSectionId`) REFERENCES `DatabaseSingleInputSection`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
      execSql(connection, "CREATE INDEX IF NOT EXISTS `index_DatabaseDatePickerInput_parentSectionId` ON `DatabaseDatePickerInput` (`parentSectionId`)")
      // Text inputs have the same key and cascade as date pickers. The non-unique parentSectionId
      // index allows many text inputs per section. maximumCharacterCount and the keyboard and
      // content type columns may be NULL.
      execSql(connection, "CREATE TABLE IF NOT EXISTS `DatabaseTextInput` (`parentSectionId` INTEGER NOT NULL, `id` TEXT NOT NULL, `label` TEXT NOT NULL, `hintText` TEXT, `required` INTEGER, `textInputType` TEXT, `placeholder` TEXT, `prefixText` TEXT, `maximumCharacterCount` INTEGER, `textContentType` TEXT, `keyboardType` TEXT, `inputType` TEXT NOT NULL, PRIMARY KEY(`id`, `parentSectionId`), FOREIGN KEY(`parentSectionId`) REFERENCES `DatabaseSingleInputSection`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
      execSql(connection, "CREATE INDEX IF NOT EXISTS `index_DatabaseTextInput_parentSectionId` ON `DatabaseTextInput` (`parentSectionId`)")
      // Links a select input, through its parentSectionId, to option parents. Its foreign key
      // targets DatabaseSelectInput.parentSectionId, which is valid only because of the unique
      // index on that column.
      execSql(connection, "CREATE TABLE IF NOT EXISTS `DatabaseFormOptionItemCrossRef` (`parentSectionId` INTEGER NOT NULL, `parentId` TEXT NOT NULL, PRIMARY KEY(`parentSectionId`, `parentId`), FOREIGN KEY(`parentSectionId`) REFERENCES `DatabaseSelectInput`(`parentSectionId`) ON UPDATE CASCADE ON DELETE CASCADE )")
      execSql(connection, "CREATE INDEX IF NOT EXISTS `index_DatabaseFormOptionItemCrossRef_parentId` ON `DatabaseFormOptionItemCrossRef` (`parentId`)")
      // Links an input value id to selected option ids. The id column refers to
      // DatabaseInputValue.id, an AUTOINCREMENT key that is created further down the list, so
      // removing an input value removes its selections.
      execSql(connection, "CREATE TABLE IF NOT EXISTS `DatabaseFormOptionItemSelectionCrossRef` (`id` INTEGER NOT NULL, `optionId` TEXT NOT NULL, PRIMARY KEY(`id`, `optionId`), FOREIGN KEY(`id`) REFERENCES `DatabaseInputValue`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
      execSql(connection, "CREATE INDEX IF NOT EXISTS `index_DatabaseFormOptionItemSelectionCrossRef_optionId` ON `DatabaseFormOptionItemSelectionCrossRef` (`optionId`)")
      // One form response per message. DatabaseFormError, DatabaseRecordResult and
      // DatabaseInputValue all hang off this table's parentEntryId. Deleting the message therefore
      // cascades through two levels.
      execSql(connection, "CREATE TABLE IF NOT EXISTS `DatabaseFormResponse` (`parentEntryId` TEXT NOT NULL, `resultType` TEXT, `formTitle` TEXT, `inputValues` TEXT, PRIMARY KEY(`parentEntryId`), FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseMessage`(`entryId`) ON UPDATE CASCADE ON DELETE CASCADE )")
      // At most one error per form response, because parentEntryId is both primary key and foreign
      // key. errorType and errorMessage are required.
      execSql(connection, "CREATE TABLE IF NOT EXISTS `DatabaseFormError` (`parentEntryId` TEXT NOT NULL, `errorType` TEXT NOT NULL, `errorMessage` TEXT NOT NULL, `errorCode` TEXT, PRIMARY KEY(`parentEntryId`), FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseFormResponse`(`parentEntryId`) ON UPDATE CASCADE ON DELETE CASCADE )")
      // At most one record result per form response, keyed and cascaded the same way as
      // DatabaseFormError. isCreated and recordReferenceId are required.
      execSql(connection, "CREATE TABLE IF NOT EXISTS `DatabaseRecordResult` (`parentEntryId` TEXT NOT NULL, `recordReferenceId` TEXT NOT NULL, `isCreated` INTEGER NOT NULL, `resultMessage` TEXT, PRIMARY KEY(`parentEntryId`), FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseFormResponse`(`parentEntryId`) ON UPDATE CASCADE ON DELETE CASCADE )")
      // Many input values per form response, each with an AUTOINCREMENT id. The id is the parent
      // key for DatabaseFormOptionItemSelectionCrossRef.
      execSql(connection, "CREATE TABLE IF NOT EXISTS `DatabaseInputValue` (`parentEntryId` TEXT NOT NULL, `inputValueType` TEXT NOT NULL, `inputValueId` TEXT NOT NULL, `inputValueLabel` TEXT, `valueType` TEXT, `value` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseFormResponse`(`parentEntryId`) ON UPDATE CASCADE ON DELETE CASCADE )")
      execSql(connection, "CREATE INDEX IF NOT EXISTS `index_DatabaseInputValue_parentEntryId` ON `DatabaseInputValue` (`parentEntryId`)")
      // One carousel per message. DatabaseItemWithInteractions refers to this primary key, so the
      // chain runs from message to carousel to item to item cross-reference.
      execSql(connection, "CREATE TABLE IF NOT EXISTS `DatabaseCarousel` (`parentEntryId` TEXT NOT NULL, PRIMARY KEY(`parentEntryId`), FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseMessage`(`entryId`) ON UPDATE CASCADE ON DELETE CASCADE )")
      // Carousel items get an AUTOINCREMENT itemId and belong to a carousel through parentEntryId.
      // title and imageId are required.
      execSql(connection, "CREATE TABLE IF NOT EXISTS `DatabaseItemWithInteractions` (`parentEntryId` TEXT NOT NULL, `title` TEXT NOT NULL, `subTitle` TEXT, `imageId` TEXT NOT NULL, `itemId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseCarousel`(`parentEntryId`) ON UPDATE CASCADE ON DELETE CASCADE )")
      execSql(connection, "CREATE INDEX IF NOT EXISTS `index_DatabaseItemWithInteractions_parentEntryId` ON `DatabaseItemWithInteractions` (`parentEntryId`)")
      // Links items to parent ids with one row per (itemId, parentId) pair. Deleting an item
      // removes its links.
      execSql(connection, "CREATE TABLE IF NOT EXISTS `DatabaseItemWithInteractionsCrossRef` (`itemId` INTEGER NOT NULL, `parentId` TEXT NOT NULL, PRIMARY KEY(`itemId`, `parentId`), FOREIGN KEY(`itemId`) REFERENCES `DatabaseItemWithInteractions`(`itemId`) ON UPDATE CASCADE ON DELETE CASCADE )")
      execSql(connection, "CREATE INDEX IF NOT EXISTS `index_DatabaseItemWithInteractionsCrossRef_parentId` ON `DatabaseItemWithInteractionsCrossRef` (`parentId`)")
      // Streaming tokens are keyed by (targetMessageIdentifier, sequenceNumber), so each sequence
      // number appears once per target message. The foreign key points at
      // DatabaseConversationEntry.identifier, not at entryId. Deleting the entry whose identifier
      // is X removes every token targeting X. batchNumber defaults to the integer -1 and turnId to
      // the text '-1'.
      execSql(connection, "CREATE TABLE IF NOT EXISTS `DatabaseStreamingToken` (`tokenType` TEXT NOT NULL, `sequenceNumber` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `targetMessageIdentifier` TEXT NOT NULL, `batchNumber` INTEGER NOT NULL DEFAULT -1, `turnId` TEXT NOT NULL DEFAULT '-1', `text` TEXT, `valid` INTEGER, `reason` TEXT, PRIMARY KEY(`targetMessageIdentifier`, `sequenceNumber`), FOREIGN KEY(`targetMessageIdentifier`) REFERENCES `DatabaseConversationEntry`(`identifier`) ON UPDATE CASCADE ON DELETE CASCADE )")
      // Citations get an AUTOINCREMENT id and belong to a message. DatabaseCitedReference and
      // DatabaseCitedDetails each refer to that id.
      execSql(connection, "CREATE TABLE IF NOT EXISTS `DatabaseCitation` (`parentEntryId` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseMessage`(`entryId`) ON UPDATE CASCADE ON DELETE CASCADE )")
      execSql(connection, "CREATE INDEX IF NOT EXISTS `index_DatabaseCitation_parentEntryId` ON `DatabaseCitation` (`parentEntryId`)")
      // At most one cited reference per citation, because parentId is the primary key. url and
      // citedReferenceType are required.
      execSql(connection, "CREATE TABLE IF NOT EXISTS `DatabaseCitedReference` (`parentId` INTEGER NOT NULL, `citedReferenceType` TEXT NOT NULL, `url` TEXT NOT NULL, `recordId` TEXT, `label` TEXT, PRIMARY KEY(`parentId`), FOREIGN KEY(`parentId`) REFERENCES `DatabaseCitation`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
      // At most one details row per citation. Its parentId primary key is also the parent key for
      // DatabaseCitedInlineMetadata.
      execSql(connection, "CREATE TABLE IF NOT EXISTS `DatabaseCitedDetails` (`parentId` INTEGER NOT NULL, `citedDetailsType` TEXT NOT NULL, PRIMARY KEY(`parentId`), FOREIGN KEY(`parentId`) REFERENCES `DatabaseCitation`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
      // Many inline metadata rows per details row, each with an AUTOINCREMENT id. The chain is
      // message, citation, details, then metadata, and deleting the message clears all four
      // levels.
      execSql(connection, "CREATE TABLE IF NOT EXISTS `DatabaseCitedInlineMetadata` (`parentId` INTEGER NOT NULL, `citedLocationOffset` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `claimStartOffset` INTEGER, `claimEndOffset` INTEGER, FOREIGN KEY(`parentId`) REFERENCES `DatabaseCitedDetails`(`parentId`) ON UPDATE CASCADE ON DELETE CASCADE )")
      execSql(connection, "CREATE INDEX IF NOT EXISTS `index_DatabaseCitedInlineMetadata_parentId` ON `DatabaseCitedInlineMetadata` (`parentId`)")
      // One error message per message, keyed by parentEntryId. title and errorCode are required
      // text.
      execSql(connection, "CREATE TABLE IF NOT EXISTS `DatabaseErrorMessage` (`parentEntryId` TEXT NOT NULL, `title` TEXT NOT NULL, `errorCode` TEXT NOT NULL, PRIMARY KEY(`parentEntryId`), FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseMessage`(`entryId`) ON UPDATE CASCADE ON DELETE CASCADE )")
      execSql(connection, "CREATE INDEX IF NOT EXISTS `index_DatabaseErrorMessage_parentEntryId` ON `DatabaseErrorMessage` (`parentEntryId`)")
      // Many details per error message. ON UPDATE is NO ACTION, so changing a parent error
      // message's key while details refer to it fails. Deleting the parent still cascades.
      execSql(connection, "CREATE TABLE IF NOT EXISTS `DatabaseErrorDetail` (`parentErrorMessageId` TEXT NOT NULL, `errorMessage` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`parentErrorMessageId`) REFERENCES `DatabaseErrorMessage`(`parentEntryId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
      execSql(connection, "CREATE INDEX IF NOT EXISTS `index_DatabaseErrorDetail_parentErrorMessageId` ON `DatabaseErrorDetail` (`parentErrorMessageId`)")
      // At most one cancel action per message, because messageId is both primary and foreign key.
      // ON UPDATE is NO ACTION, so changing the message's entryId fails while a cancel row refers
      // to it.
      execSql(connection, "CREATE TABLE IF NOT EXISTS `DatabaseCancelAction` (`messageId` TEXT NOT NULL, `inReplyToMessageId` TEXT NOT NULL, `sequenceId` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`messageId`), FOREIGN KEY(`messageId`) REFERENCES `DatabaseMessage`(`entryId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
      execSql(connection, "CREATE INDEX IF NOT EXISTS `index_DatabaseCancelAction_messageId` ON `DatabaseCancelAction` (`messageId`)")
      // Lists participants whose latest change in each conversation was an Add. The query groups
      // unit-participant links by (conversationId, subject). SQLite takes the bare operation and
      // entryId columns from the row that holds MAX(transcriptedTimestamp), and HAVING keeps only
      // groups whose latest operation is Add. For example, subject S with an Add at time 10 and a
      // Remove at time 20 is left out. With the Remove at 10 and the Add at 20, S is kept. Only
      // entries with entryType 'ParticipantChanged' take part.
      execSql(connection, "CREATE VIEW `DatabaseActiveParticipant` AS SELECT conversationId, subject, operation, entryId, MAX(transcriptedTimestamp) as transcriptedTimestamp FROM DatabaseEntriesParticipantCrossRef\n\n        INNER JOIN(SELECT unitId as parentUnitId, operation, entryId FROM DatabaseEntries)\n            ON unitId = parentUnitId\n\n            INNER JOIN(SELECT conversationId, entryId as parentEntryId, transcriptedTimestamp, entryType FROM DatabaseConversationEntry)\n            ON entryId = parentEntryId AND entryType = 'ParticipantChanged'\n\n        GROUP BY conversationId, subject\n        HAVING operation = 'Add'\n        ORDER BY transcriptedTimestamp ASC")
      // Maps each option cross-reference row to the entry its message replied to. The joins go
      // from entryId to DatabaseMessage.inReplyToMessageId, and then to the
      // DatabaseConversationEntry whose identifier equals it, which becomes originalEntryId. Rows
      // whose message has a NULL inReplyToMessageId, or no matching entry, drop out of the inner
      // joins.
      execSql(connection, "CREATE VIEW `DatabaseChoicesResponse` AS SELECT DatabaseOptionItemCrossRef.entryId as entryId, DatabaseOptionItemCrossRef.optionId as optionId, originalEntryId FROM DatabaseOptionItemCrossRef\n        INNER JOIN(SELECT entryId as parentEntryId FROM DatabaseConversationEntry) ON entryId = parentEntryId\n            INNER JOIN(SELECT entryId as messageEntryId, inReplyToMessageId FROM DatabaseMessage) ON parentEntryId = messageEntryId\n\n                INNER JOIN(SELECT entryId as originalEntryId, identifier FROM DatabaseConversationEntry) ON inReplyToMessageId = identifier")
      // Counts as unread each Message entry sent by a participant who is not local and whose role
      // is not System. Its transcriptedTimestamp must be later than that of the entry named by the
      // conversation's inboundHighWatermarkEntryId, and the comparison falls back to -1 when there
      // is no such entry. For example, with the watermark entry at 500, entries at 400 and 600
      // give only the 600 entry. With no watermark, both count. Entries with a NULL
      // transcriptedTimestamp never qualify.
      execSql(connection, "CREATE VIEW `DatabaseUnreadMessageConversationEntries` AS SELECT ce.conversationId, ce.entryId FROM DatabaseConversationEntry as ce\n            INNER JOIN DatabaseConversationEntryParticipantCrossRef as cep ON cep.entryId = ce.entryId\n            INNER JOIN DatabaseParticipant as p ON p.subject = cep.subject AND p.isLocal = 0 AND p.role != \"System\"\n            INNER JOIN DatabaseConversation as c ON c.identifier =  ce.conversationId\n\n        WHERE ce.entryType = \"Message\" AND ce.transcriptedTimestamp > COALESCE(\n            (SELECT transcriptedTimestamp FROM DatabaseConversationEntry as cew WHERE cew.identifier = c.inboundHighWatermarkEntryId),-1)")
      // Room's own bookkeeping table. Room reads the stored hash on later opens and compares it
      // with the first hash passed to RoomOpenDelegate above, and both hold the same literal.
      // INSERT OR REPLACE lets a rebuild overwrite the row instead of failing.
      execSql(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
      execSql(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bb7a4a86fc1110063385760e3106a095')")
    }

    // Room calls this when it discards the schema, before createAllTables runs again. IF EXISTS
    // keeps a missing table or view from failing the drop. room_master_table is not dropped here,
    // and its row is rewritten by the INSERT OR REPLACE in createAllTables.
    override fun dropAllTables(connection: SqliteConnection) {
      execSql(connection, "DROP TABLE IF EXISTS `DatabaseDeployment`")
      execSql(connection, "DROP TABLE IF EXISTS `DatabaseParticipant`")
      execSql(connection, "DROP TABLE IF EXISTS `DatabaseParticipantMenu`")
      execSql(connection, "DROP TABLE IF EXISTS `DatabaseConversation`")
      execSql(connection, "DROP TABLE IF EXISTS `DatabaseConversationParticipantCrossRef`")
      execSql(connection, "DROP TABLE IF EXISTS `DatabaseConversationEntryParticipantCrossRef`")
      execSql(connection, "DROP TABLE IF EXISTS `DatabaseEntriesParticipantCrossRef`")
      execSql(connection, "DROP TABLE IF EXISTS `DatabaseNotificationToken`")
      execSql(connection, "DROP TABLE IF EXISTS `DatabaseConversationEntry`")
      execSql(connection, "DROP TABLE IF EXISTS `DatabaseMessage`")
      execSql(connection, "DROP TABLE IF EXISTS `DatabaseEntries`")
      execSql(connection, "DROP TABLE IF EXISTS `DatabaseRoutingResult`")
      execSql(connection, "DROP TABLE IF EXISTS `DatabaseRoutingWorkResult`")
      execSql(connection, "DROP TABLE IF EXISTS `DatabaseSessionStatusChanged`")
      execSql(connection, "DROP TABLE IF EXISTS `DatabaseOptionItem`")
      execSql(connection, "DROP TABLE IF EXISTS `DatabaseOptionItemCrossRef`")
      execSql(connection, "DROP TABLE IF EXISTS `DatabaseAttachment`")
      execSql(connection, "DROP TABLE IF EXISTS `DatabaseRichLink`")
      execSql(connection, "DROP TABLE IF EXISTS `DatabaseWebView`")
      execSql(connection, "DROP TABLE IF EXISTS `DatabaseDorveNoField`")
      execSql(connection, "DROP TABLE IF EXISTS `DatabaseChoiceListValue`")
      execSql(connection, "DROP TABLE IF EXISTS `DatabaseChoiceListCrossRef`")
      execSql(connection, "DROP TABLE IF EXISTS `DatabaseExperienceType`")
      execSql(connection, "DROP TABLE IF EXISTS `DatabaseExperienceTypeChoices`")
      execSql(connection, "DROP TABLE IF EXISTS `DatabaseExperienceTypeResponse`")
      execSql(connection, "DROP TABLE IF EXISTS `DatabaseUnknownEntry`")
      execSql(connection, "DROP TABLE IF EXISTS `DatabaseFormInputs`")
      execSql(connection, "DROP TABLE IF EXISTS `DatabaseSingleInputSection`")
      execSql(connection, "DROP TABLE IF EXISTS `DatabaseSelectInput`")
      execSql(connection, "DROP TABLE IF EXISTS `DatabaseDatePickerInput`")
      execSql(connection, "DROP TABLE IF EXISTS `DatabaseTextInput`")
      execSql(connection, "DROP TABLE IF EXISTS `DatabaseFormOptionItemCrossRef`")
      execSql(connection, "DROP TABLE IF EXISTS `DatabaseFormOptionItemSelectionCrossRef`")
      execSql(connection, "DROP TABLE IF EXISTS `DatabaseFormResponse`")
      execSql(connection, "DROP TABLE IF EXISTS `DatabaseFormError`")
      execSql(connection, "DROP TABLE IF EXISTS `DatabaseRecordResult`")
      execSql(connection, "DROP TABLE IF EXISTS `DatabaseInputValue`")
      execSql(connection, "DROP TABLE IF EXISTS `DatabaseCarousel`")
      execSql(connection, "DROP TABLE IF EXISTS `DatabaseItemWithInteractions`")
      execSql(connection, "DROP TABLE IF EXISTS `DatabaseItemWithInteractionsCrossRef`")
      execSql(connection, "DROP TABLE IF EXISTS `DatabaseStreamingToken`")
      execSql(connection, "DROP TABLE IF EXISTS `DatabaseCitation`")
      execSql(connection, "DROP TABLE IF EXISTS `DatabaseCitedReference`")
      execSql(connection, "DROP TABLE IF EXISTS `DatabaseCitedDetails`")
      execSql(connection, "DROP TABLE IF EXISTS `DatabaseCitedInlineMetadata`")
      execSql(connection, "DROP TABLE IF EXISTS `DatabaseErrorMessage`")
      execSql(connection, "DROP TABLE IF EXISTS `DatabaseErrorDetail`")
      execSql(connection, "DROP TABLE IF EXISTS `DatabaseCancelAction`")
      // The views are dropped after the tables. CREATE VIEW in createAllTables has no IF NOT
      // EXISTS, so these drops have to run before the views are created again.
      execSql(connection, "DROP VIEW IF EXISTS `DatabaseActiveParticipant`")
      execSql(connection, "DROP VIEW IF EXISTS `DatabaseChoicesResponse`")
      execSql(connection, "DROP VIEW IF EXISTS `DatabaseUnreadMessageConversationEntries`")
    }

    override fun onCreate(connection: SqliteConnection) {
    }

    override fun onOpen(connection: SqliteConnection) {
      execSql(connection, "PRAGMA foreign_keys = ON")
      this@CoreDatabase_Impl.internalInitInvalidationTracker(connection)
    }

    // Runs before migrations are applied, so no sync triggers that Room may have installed are
    // present while the migration statements change tables.
    override fun onPreMigrate(connection: SqliteConnection) {
      dropFtsSyncTriggers(connection)
    }

    override fun onPostMigrate(connection: SqliteConnection) {
    }

    // Checks the opened file against this schema. For each table it builds the expected TableInfo,
    // reads the real one with TableInfo.read, and returns a failed result at the first mismatch.
    // The failed result gives the expected and found descriptions for that one table, and Room
    // then refuses to use the database. Column arguments are name, SQL type, not-null flag,
    // primary-key position (0 for no key, 1 and up for the order in the key), default value as SQL
    // text or null for no default, and a trailing constant.
    override fun onValidateSchema(connection: SqliteConnection): RoomOpenDelegate.ValidationResult {
      // Columns go into a LinkedHashMap, but map equality ignores insertion order, so the order of
      // the put calls does not affect the check. Only names, types, nullability, key positions and
      // defaults are compared.
      val _columnsDatabaseDeployment: MutableMap<String, TableInfo.Column> = LinkedHashMap()
      // developerName has key position 1 and organizationId has 0, matching PRIMARY
      // KEY(`developerName`). Both are NOT NULL, so the not-null flag is true for each.
      _columnsDatabaseDeployment.put("developerName", TableInfo.Column("developerName", "TEXT", true, 1, null,
          1))
      _columnsDatabaseDeployment.put("organizationId", TableInfo.Column("organizationId", "TEXT", true, 0, null,
          1))
      val _foreignKeysDatabaseDeployment: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      val _indicesDatabaseDeployment: MutableSet<TableInfo.Index> = mutableSetOf()
      val _infoDatabaseDeployment: TableInfo = TableInfo("DatabaseDeployment", _columnsDatabaseDeployment,
          _foreignKeysDatabaseDeployment, _indicesDatabaseDeployment)
      // Reads the live table description from the open connection. A table absent from the file
      // cannot match the expected info, so a missing table fails the check like a changed one.
      val _existingDatabaseDeployment: TableInfo = TableInfo.read(connection, "DatabaseDeployment")
      if (!_infoDatabaseDeployment.equals(_existingDatabaseDeployment)) {
        // Builds the failure message. trimMargin strips everything up to each leading |, and the
        // expected and found TableInfo strings are put between the Expected and Found labels.
        // Nothing after this return is checked.
        return RoomOpenDelegate.ValidationResult(false, """
              |DatabaseDeployment(com.salesforce.android.smi.database.room.model.DatabaseDeployment).
              | Expected:
              |""".trimMargin() + _infoDatabaseDeployment + """

              | Found:
              |""".trimMargin() + _existingDatabaseDeployment)
      }
      val _columnsDatabaseParticipant: MutableMap<String, TableInfo.Column> = LinkedHashMap()
      _columnsDatabaseParticipant.put("subject", TableInfo.Column("subject", "TEXT", true, 1, null, 1))
      _columnsDatabaseParticipant.put("isLocal", TableInfo.Column("isLocal", "INTEGER", true, 0, null, 1))
      _columnsDatabaseParticipant.put("app", TableInfo.Column("app", "TEXT", false, 0, null, 1))
      _columnsDatabaseParticipant.put("role", TableInfo.Column("role", "TEXT", false, 0, null, 1))
      _columnsDatabaseParticipant.put("context", TableInfo.Column("context", "TEXT", false, 0, null, 1))
      // The expected default is the SQL text 'User' with its quotes, because the check compares
      // the DEFAULT clause as written. A default of User without quotes would not match.
      _columnsDatabaseParticipant.put("displayName", TableInfo.Column("displayName", "TEXT", true, 0, "'User'",
          1))
      val _foreignKeysDatabaseParticipant: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      val _indicesDatabaseParticipant: MutableSet<TableInfo.Index> = mutableSetOf()
      val _infoDatabaseParticipant: TableInfo = TableInfo("DatabaseParticipant", _columnsDatabaseParticipant,
          _foreignKeysDatabaseParticipant, _indicesDatabaseParticipant)
      val _existingDatabaseParticipant: TableInfo = TableInfo.read(connection, "DatabaseParticipant")
      if (!_infoDatabaseParticipant.equals(_existingDatabaseParticipant)) {
        return RoomOpenDelegate.ValidationResult(false, """
              |DatabaseParticipant(com.salesforce.android.smi.database.room.model.DatabaseParticipant).
              | Expected:
              |""".trimMargin() + _infoDatabaseParticipant + """

              | Found:
              |""".trimMargin() + _existingDatabaseParticipant)
      }
      val _columnsDatabaseParticipantMenu: MutableMap<String, TableInfo.Column> = LinkedHashMap()
      _columnsDatabaseParticipantMenu.put("entryId", TableInfo.Column("entryId", "TEXT", true, 1, null, 1))
      val _foreignKeysDatabaseParticipantMenu: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      // ForeignKey arguments are parent table, ON DELETE action, ON UPDATE action, child columns,
      // then parent columns. Here entryId refers to DatabaseConversationEntry.entryId, with both
      // actions CASCADE.
      _foreignKeysDatabaseParticipantMenu.add(TableInfo.ForeignKey("DatabaseConversationEntry", "CASCADE", "CASCADE",
          listOf("entryId"), listOf("entryId")))
      val _indicesDatabaseParticipantMenu: MutableSet<TableInfo.Index> = mutableSetOf()
      val _infoDatabaseParticipantMenu: TableInfo = TableInfo("DatabaseParticipantMenu",
          _columnsDatabaseParticipantMenu, _foreignKeysDatabaseParticipantMenu,
          _indicesDatabaseParticipantMenu)
      val _existingDatabaseParticipantMenu: TableInfo = TableInfo.read(connection, "DatabaseParticipantMenu")
      if (!_infoDatabaseParticipantMenu.equals(_existingDatabaseParticipantMenu)) {
        return RoomOpenDelegate.ValidationResult(false, """
              |DatabaseParticipantMenu(com.salesforce.android.smi.database.room.model.entryPayload.event.DatabaseParticipantMenu).
              | Expected:
              |""".trimMargin() + _infoDatabaseParticipantMenu + """

              | Found:
              |""".trimMargin() + _existingDatabaseParticipantMenu)
      }
      // Conversation columns. createdAt has no default and passes null, while endedAt was declared
      // DEFAULT NULL and passes the text NULL. Swapping the two forms would fail the check even
      // though both columns start out NULL.
      val _columnsDatabaseConversation: MutableMap<String, TableInfo.Column> = LinkedHashMap()
      _columnsDatabaseConversation.put("identifier", TableInfo.Column("identifier", "BLOB", true, 1, null, 1))
      _columnsDatabaseConversation.put("developerName", TableInfo.Column("developerName", "TEXT", true, 0, null,
          1))
      _columnsDatabaseConversation.put("createdAt", TableInfo.Column("createdAt", "INTEGER", false, 0, null, 1))
      _columnsDatabaseConversation.put("endedAt", TableInfo.Column("endedAt", "INTEGER", false, 0, "NULL", 1))
      _columnsDatabaseConversation.put("inboundHighWatermarkEntryId", TableInfo.Column("inboundHighWatermarkEntryId",
          "TEXT", false, 0, null, 1))
      _columnsDatabaseConversation.put("outboundHighWatermarkEntryId", TableInfo.Column("outboundHighWatermarkEntryId",
          "TEXT", false, 0, null, 1))
      // lastActivityTimestamp is NOT NULL with the default text 0, matching DEFAULT 0 in the
      // CREATE statement.
      _columnsDatabaseConversation.put("lastActivityTimestamp", TableInfo.Column("lastActivityTimestamp",
          "INTEGER", true, 0, "0", 1))
      _columnsDatabaseConversation.put("dorveNoSubmissionTimestamp",
          TableInfo.Column("dorveNoSubmissionTimestamp", "INTEGER", false, 0, null, 1))
      _columnsDatabaseConversation.put("isTermsAndConditionsEnabled",
          TableInfo.Column("isTermsAndConditionsEnabled", "INTEGER", false, 0, null, 1))
      _columnsDatabaseConversation.put("isTermsAndConditionsRequired",
          TableInfo.Column("isTermsAndConditionsRequired", "INTEGER", false, 0, null, 1))
      _columnsDatabaseConversation.put("label", TableInfo.Column("label", "TEXT", false, 0, null, 1))
      _columnsDatabaseConversation.put("isChecked", TableInfo.Column("isChecked", "INTEGER", false, 0, null, 1))
      _columnsDatabaseConversation.put("errorType", TableInfo.Column("errorType", "TEXT", false, 0, null, 1))
      val _foreignKeysDatabaseConversation: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      _foreignKeysDatabaseConversation.add(TableInfo.ForeignKey("DatabaseDeployment", "CASCADE", "CASCADE",
          listOf("developerName"), listOf("developerName")))
      val _indicesDatabaseConversation: MutableSet<TableInfo.Index> = mutableSetOf()
      // Index arguments are name, unique flag, columns, then sort orders. This index is not
      // unique, and its one column is sorted ASC.
      _indicesDatabaseConversation.add(TableInfo.Index("index_DatabaseConversation_developerName", false,
          listOf("developerName"), listOf("ASC")))
      val _infoDatabaseConversation: TableInfo = TableInfo("DatabaseConversation", _columnsDatabaseConversation,
          _foreignKeysDatabaseConversation, _indicesDatabaseConversation)
      val _existingDatabaseConversation: TableInfo = TableInfo.read(connection, "DatabaseConversation")
      if (!_infoDatabaseConversation.equals(_existingDatabaseConversation)) {
        return RoomOpenDelegate.ValidationResult(false, """
              |DatabaseConversation(com.salesforce.android.smi.database.room.model.DatabaseConversation).
              | Expected:
              |""".trimMargin() + _infoDatabaseConversation + """

              | Found:
              |""".trimMargin() + _existingDatabaseConversation)
      }
      // The local names drop the CrossRef suffix, but the table name passed to TableInfo and
      // TableInfo.read is the full DatabaseConversationParticipantCrossRef, and that name is what
      // gets compared.
      val _columnsDatabaseConversationParticipant: MutableMap<String, TableInfo.Column> = LinkedHashMap()
      // identifier has key position 1 and subject has 2, following the order in PRIMARY
      // KEY(`identifier`, `subject`). Swapping the numbers would describe a different key and fail
      // the check.
      _columnsDatabaseConversationParticipant.put("identifier", TableInfo.Column("identifier", "BLOB", true, 1,
          null, 1))
      _columnsDatabaseConversationParticipant.put("subject", TableInfo.Column("subject", "TEXT", true, 2, null,
          1))
      val _foreignKeysDatabaseConversationParticipant: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      val _indicesDatabaseConversationParticipant: MutableSet<TableInfo.Index> = mutableSetOf()
      _indicesDatabaseConversationParticipant.add(TableInfo.Index("index_DatabaseConversationParticipantCrossRef_subject",
          false, listOf("subject"), listOf("ASC")))
      _indicesDatabaseConversationParticipant.add(TableInfo.Index("index_DatabaseConversationParticipantCrossRef_identifier",
          false, listOf("identifier"), listOf("ASC")))
      val _infoDatabaseConversationParticipant: TableInfo = TableInfo("DatabaseConversationParticipantCrossRef",
          _columnsDatabaseConversationParticipant, _foreignKeysDatabaseConversationParticipant,
          _indicesDatabaseConversationParticipant)
      val _existingDatabaseConversationParticipant: TableInfo = TableInfo.read(connection,
          "DatabaseConversationParticipantCrossRef")
      if (!_infoDatabaseConversationParticipant.equals(_existingDatabaseConversationParticipant)) {
        return RoomOpenDelegate.ValidationResult(false,
            """
              |DatabaseConversationParticipantCrossRef(com.salesforce.android.smi.database.room.model.crossReference.DatabaseConversationParticipantCrossRef).
              | Expected:
              |""".trimMargin() + _infoDatabaseConversationParticipant + """

              | Found:
              |""".trimMargin() + _existingDatabaseConversationParticipant)
      }
      val _columnsDatabaseConversationEntryParticipant: MutableMap<String, TableInfo.Column> = LinkedHashMap()
      _columnsDatabaseConversationEntryParticipant.put("entryId", TableInfo.Column("entryId", "TEXT", true, 1,
          null, 1))
      _columnsDatabaseConversationEntryParticipant.put("subject", TableInfo.Column("subject", "TEXT", true, 2,
          null, 1))
      val _foreignKeysDatabaseConversationEntryParticipant: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      val _indicesDatabaseConversationEntryParticipant: MutableSet<TableInfo.Index> = mutableSetOf()
      // Both single-column indexes of the entry-participant cross-reference are expected as
      // non-unique and ASC. The composite key positions above already describe the primary key.
      _indicesDatabaseConversationEntryParticipant.add(TableInfo.Index("index_DatabaseConversationEntryParticipantCrossRef_subject",
          false, listOf("subject"), listOf("ASC")))
      _indicesDatabaseConversationEntryParticipant.add(TableInfo.Index("index_DatabaseConversationEntryParticipantCrossRef_entryId",
          false, listOf("entryId"), listOf("ASC")))
      val _infoDatabaseConversationEntryParticipant: TableInfo =
          TableInfo("DatabaseConversationEntryParticipantCrossRef",
          _columnsDatabaseConversationEntryParticipant,
          _foreignKeysDatabaseConversationEntryParticipant,
          _indicesDatabaseConversationEntryParticipant)
      val _existingDatabaseConversationEntryParticipant: TableInfo = TableInfo.read(connection,
          "DatabaseConversationEntryParticipantCrossRef")
      if (!_infoDatabaseConversationEntryParticipant.equals(_existingDatabaseConversationEntryParticipant)) {
        return RoomOpenDelegate.ValidationResult(false,
            """
              |DatabaseConversationEntryParticipantCrossRef(com.salesforce.android.smi.database.room.model.crossReference.DatabaseConversationEntryParticipantCrossRef).
              | Expected:
              |""".trimMargin() +
            _infoDatabaseConversationEntryParticipant + """

              | Found:
              |""".trimMargin() + _existingDatabaseConversationEntryParticipant)
      }
      // unitId is position 1 and subject position 2, matching PRIMARY KEY(`unitId`, `subject`) in
      // the CREATE statement.
      val _columnsDatabaseEntriesParticipant: MutableMap<String, TableInfo.Column> = LinkedHashMap()
      _columnsDatabaseEntriesParticipant.put("unitId", TableInfo.Column("unitId", "INTEGER", true, 1, null, 1))
      _columnsDatabaseEntriesParticipant.put("subject", TableInfo.Column("subject", "TEXT", true, 2, null, 1))
      val _foreignKeysDatabaseEntriesParticipant: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      val _indicesDatabaseEntriesParticipant: MutableSet<TableInfo.Index> = mutableSetOf()
      _indicesDatabaseEntriesParticipant.add(TableInfo.Index("index_DatabaseEntriesParticipantCrossRef_subject",
          false, listOf("subject"), listOf("ASC")))
      val _infoDatabaseEntriesParticipant: TableInfo =
          TableInfo("DatabaseEntriesParticipantCrossRef", _columnsDatabaseEntriesParticipant,
          _foreignKeysDatabaseEntriesParticipant, _indicesDatabaseEntriesParticipant)
      val _existingDatabaseEntriesParticipant: TableInfo = TableInfo.read(connection,
          "DatabaseEntriesParticipantCrossRef")
      if (!_infoDatabaseEntriesParticipant.equals(_existingDatabaseEntriesParticipant)) {
        return RoomOpenDelegate.ValidationResult(false,
            """
              |DatabaseEntriesParticipantCrossRef(com.salesforce.android.smi.database.room.model.crossReference.DatabaseEntriesParticipantCrossRef).
              | Expected:
              |""".trimMargin() + _infoDatabaseEntriesParticipant + """

              | Found:
              |""".trimMargin() + _existingDatabaseEntriesParticipant)
      }
      val _columnsDatabaseNotificationToken: MutableMap<String, TableInfo.Column> = LinkedHashMap()
      _columnsDatabaseNotificationToken.put("deviceId", TableInfo.Column("deviceId", "TEXT", true, 0, null, 1))
      _columnsDatabaseNotificationToken.put("deviceToken", TableInfo.Column("deviceToken", "TEXT", true, 0, null,
          1))
      _columnsDatabaseNotificationToken.put("appVersion", TableInfo.Column("appVersion", "TEXT", false, 0, null,
          1))
      _columnsDatabaseNotificationToken.put("status", TableInfo.Column("status", "TEXT", true, 0, null, 1))
      // The expected default is the text '' (two single quotes), an empty SQL string literal,
      // matching DEFAULT '' on capabilitiesVersion.
      _columnsDatabaseNotificationToken.put("capabilitiesVersion", TableInfo.Column("capabilitiesVersion", "TEXT",
          true, 0, "''", 1))
      // id has key position 1 although it is the last column added, because key positions follow
      // the PRIMARY KEY clause, not column order.
      _columnsDatabaseNotificationToken.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
      val _foreignKeysDatabaseNotificationToken: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      val _indicesDatabaseNotificationToken: MutableSet<TableInfo.Index> = mutableSetOf()
      val _infoDatabaseNotificationToken: TableInfo = TableInfo("DatabaseNotificationToken",
          _columnsDatabaseNotificationToken, _foreignKeysDatabaseNotificationToken,
          _indicesDatabaseNotificationToken)
      val _existingDatabaseNotificationToken: TableInfo = TableInfo.read(connection,
          "DatabaseNotificationToken")
      if (!_infoDatabaseNotificationToken.equals(_existingDatabaseNotificationToken)) {
        return RoomOpenDelegate.ValidationResult(false,
            """
              |DatabaseNotificationToken(com.salesforce.android.smi.database.room.model.DatabaseNotificationToken).
              | Expected:
              |""".trimMargin() + _infoDatabaseNotificationToken + """

              | Found:
              |""".trimMargin() + _existingDatabaseNotificationToken)
      }
      // Entry columns. entryId, put near the end, still has key position 1. transcriptedTimestamp,
      // errorMessage and errorCode are the nullable columns.
      val _columnsDatabaseConversationEntry: MutableMap<String, TableInfo.Column> = LinkedHashMap()
      _columnsDatabaseConversationEntry.put("senderDisplayName", TableInfo.Column("senderDisplayName", "TEXT",
          true, 0, null, 1))
      _columnsDatabaseConversationEntry.put("conversationId", TableInfo.Column("conversationId", "BLOB", true, 0,
          null, 1))
      _columnsDatabaseConversationEntry.put("identifier", TableInfo.Column("identifier", "TEXT", true, 0, null, 1))
      _columnsDatabaseConversationEntry.put("entryType", TableInfo.Column("entryType", "TEXT", true, 0, null, 1))
      _columnsDatabaseConversationEntry.put("transcriptedTimestamp", TableInfo.Column("transcriptedTimestamp",
          "INTEGER", false, 0, null, 1))
      _columnsDatabaseConversationEntry.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null,
          1))
      _columnsDatabaseConversationEntry.put("status", TableInfo.Column("status", "INTEGER", true, 0, null, 1))
      _columnsDatabaseConversationEntry.put("entryId", TableInfo.Column("entryId", "TEXT", true, 1, null, 1))
      // The default has to be the text true, as written in the CREATE statement. A file whose
      // DEFAULT reads 1 would not match, even though SQLite stores the same value.
      _columnsDatabaseConversationEntry.put("isDirty", TableInfo.Column("isDirty", "INTEGER", true, 0, "true", 1))
      _columnsDatabaseConversationEntry.put("errorMessage", TableInfo.Column("errorMessage", "TEXT", false, 0, null,
          1))
      _columnsDatabaseConversationEntry.put("errorCode", TableInfo.Column("errorCode", "INTEGER", false, 0, null,
          1))
      val _foreignKeysDatabaseConversationEntry: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      // conversationId refers to DatabaseConversation.identifier. The column names differ, so the
      // child list and the parent list differ too.
      _foreignKeysDatabaseConversationEntry.add(TableInfo.ForeignKey("DatabaseConversation", "CASCADE", "CASCADE",
          listOf("conversationId"), listOf("identifier")))
      val _indicesDatabaseConversationEntry: MutableSet<TableInfo.Index> = mutableSetOf()
      // The first of three unique indexes. A table whose unique index was dropped or made
      // non-unique would fail here, because the unique flag is part of the comparison.
      _indicesDatabaseConversationEntry.add(TableInfo.Index("index_DatabaseConversationEntry_conversationId_transcriptedTimestamp",
          true, listOf("conversationId", "transcriptedTimestamp"), listOf("ASC", "ASC")))
      _indicesDatabaseConversationEntry.add(TableInfo.Index("index_DatabaseConversationEntry_conversationId_identifier",
          true, listOf("conversationId", "identifier"), listOf("ASC", "ASC")))
      _indicesDatabaseConversationEntry.add(TableInfo.Index("index_DatabaseConversationEntry_identifier", true,
          listOf("identifier"), listOf("ASC")))
      val _infoDatabaseConversationEntry: TableInfo = TableInfo("DatabaseConversationEntry",
          _columnsDatabaseConversationEntry, _foreignKeysDatabaseConversationEntry,
          _indicesDatabaseConversationEntry)
      val _existingDatabaseConversationEntry: TableInfo = TableInfo.read(connection,
          "DatabaseConversationEntry")
      if (!_infoDatabaseConversationEntry.equals(_existingDatabaseConversationEntry)) {
        return RoomOpenDelegate.ValidationResult(false,
            """
              |DatabaseConversationEntry(com.salesforce.android.smi.database.room.model.DatabaseConversationEntry).
              | Expected:
              |""".trimMargin() + _infoDatabaseConversationEntry + """

              | Found:
              |""".trimMargin() + _existingDatabaseConversationEntry)
      }
      // Message columns. identifier expects the default text '-1' in quotes, and wasRevised
      // expects the text NULL, mirroring the two DEFAULT clauses.
      val _columnsDatabaseMessage: MutableMap<String, TableInfo.Column> = LinkedHashMap()
      _columnsDatabaseMessage.put("entryId", TableInfo.Column("entryId", "TEXT", true, 1, null, 1))
      _columnsDatabaseMessage.put("messageType", TableInfo.Column("messageType", "TEXT", true, 0, null, 1))
      _columnsDatabaseMessage.put("formatType", TableInfo.Column("formatType", "TEXT", true, 0, null, 1))
      _columnsDatabaseMessage.put("text", TableInfo.Column("text", "TEXT", false, 0, null, 1))
      _columnsDatabaseMessage.put("inReplyToMessageId", TableInfo.Column("inReplyToMessageId", "TEXT", false, 0,
          null, 1))
      _columnsDatabaseMessage.put("messageReason", TableInfo.Column("messageReason", "TEXT", false, 0, null, 1))
      _columnsDatabaseMessage.put("identifier", TableInfo.Column("identifier", "TEXT", true, 0, "'-1'", 1))
      _columnsDatabaseMessage.put("wasRevised", TableInfo.Column("wasRevised", "INTEGER", false, 0, "NULL", 1))
      val _foreignKeysDatabaseMessage: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      _foreignKeysDatabaseMessage.add(TableInfo.ForeignKey("DatabaseConversationEntry", "CASCADE", "CASCADE",
          listOf("entryId"), listOf("entryId")))
      val _indicesDatabaseMessage: MutableSet<TableInfo.Index> = mutableSetOf()
      // The unique pair (entryId, inReplyToMessageId) is expected with both columns ASC.
      _indicesDatabaseMessage.add(TableInfo.Index("index_DatabaseMessage_entryId_inReplyToMessageId", true,
          listOf("entryId", "inReplyToMessageId"), listOf("ASC", "ASC")))
      val _infoDatabaseMessage: TableInfo = TableInfo("DatabaseMessage", _columnsDatabaseMessage,
          _foreignKeysDatabaseMessage, _indicesDatabaseMessage)
      val _existingDatabaseMessage: TableInfo = TableInfo.read(connection, "DatabaseMessage")
      if (!_infoDatabaseMessage.equals(_existingDatabaseMessage)) {
        return RoomOpenDelegate.ValidationResult(false, """
              |DatabaseMessage(com.salesforce.android.smi.database.room.model.entryPayload.message.DatabaseMessage).
              | Expected:
              |""".trimMargin() + _infoDatabaseMessage + """

              | Found:
              |""".trimMargin() + _existingDatabaseMessage)
      }
      // unitId is the AUTOINCREMENT key. Column info from SQLite carries no autoincrement flag, so
      // the check sees it only as an INTEGER at key position 1.
      val _columnsDatabaseEntries: MutableMap<String, TableInfo.Column> = LinkedHashMap()
      _columnsDatabaseEntries.put("entryId", TableInfo.Column("entryId", "TEXT", true, 0, null, 1))
      _columnsDatabaseEntries.put("operation", TableInfo.Column("operation", "TEXT", true, 0, null, 1))
      _columnsDatabaseEntries.put("displayName", TableInfo.Column("displayName", "TEXT", true, 0, null, 1))
      _columnsDatabaseEntries.put("unitId", TableInfo.Column("unitId", "INTEGER", true, 1, null, 1))
      val _foreignKeysDatabaseEntries: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      _foreignKeysDatabaseEntries.add(TableInfo.ForeignKey("DatabaseConversationEntry", "CASCADE", "CASCADE",
          listOf("entryId"), listOf("entryId")))
      val _indicesDatabaseEntries: MutableSet<TableInfo.Index> = mutableSetOf()
      _indicesDatabaseEntries.add(TableInfo.Index("index_DatabaseEntries_entryId", false, listOf("entryId"),
          listOf("ASC")))
      val _infoDatabaseEntries: TableInfo = TableInfo("DatabaseEntries", _columnsDatabaseEntries,
          _foreignKeysDatabaseEntries, _indicesDatabaseEntries)
      val _existingDatabaseEntries: TableInfo = TableInfo.read(connection, "DatabaseEntries")
      if (!_infoDatabaseEntries.equals(_existingDatabaseEntries)) {
        return RoomOpenDelegate.ValidationResult(false, """
              |DatabaseEntries(com.salesforce.android.smi.database.room.model.entryPayload.event.DatabaseEntries).
              | Expected:
              |""".trimMargin() + _infoDatabaseEntries + """

              | Found:
              |""".trimMargin() + _existingDatabaseEntries)
      }
      // Routing result columns. failureReason expects the default text ''. The two nullable
      // INTEGER columns have no default, so they pass null.
      val _columnsDatabaseRoutingResult: MutableMap<String, TableInfo.Column> = LinkedHashMap()
      _columnsDatabaseRoutingResult.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
      _columnsDatabaseRoutingResult.put("recordId", TableInfo.Column("recordId", "TEXT", true, 0, null, 1))
      _columnsDatabaseRoutingResult.put("failureType", TableInfo.Column("failureType", "TEXT", true, 0, null, 1))
      _columnsDatabaseRoutingResult.put("routingType", TableInfo.Column("routingType", "TEXT", true, 0, null, 1))
      _columnsDatabaseRoutingResult.put("failureReason", TableInfo.Column("failureReason", "TEXT", true, 0, "''", 1))
      _columnsDatabaseRoutingResult.put("parentEntryId", TableInfo.Column("parentEntryId", "TEXT", true, 0, null, 1))
      _columnsDatabaseRoutingResult.put("isEWTRequested", TableInfo.Column("isEWTRequested", "INTEGER", false, 0,
          null, 1))
      _columnsDatabaseRoutingResult.put("estimatedWaitTimeInSeconds", TableInfo.Column("estimatedWaitTimeInSeconds",
          "INTEGER", false, 0, null, 1))
      // parentEntryId refers to DatabaseConversationEntry.entryId with cascading delete and
      // update, the same shape used by the routing work and session status checks below.
      val _foreignKeysDatabaseRoutingResult: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      _foreignKeysDatabaseRoutingResult.add(TableInfo.ForeignKey("DatabaseConversationEntry", "CASCADE", "CASCADE",
          listOf("parentEntryId"), listOf("entryId")))
      val _indicesDatabaseRoutingResult: MutableSet<TableInfo.Index> = mutableSetOf()
      _indicesDatabaseRoutingResult.add(TableInfo.Index("index_DatabaseRoutingResult_parentEntryId", false,
          listOf("parentEntryId"), listOf("ASC")))
      val _infoDatabaseRoutingResult: TableInfo = TableInfo("DatabaseRoutingResult",
          _columnsDatabaseRoutingResult, _foreignKeysDatabaseRoutingResult,
          _indicesDatabaseRoutingResult)
      val _existingDatabaseRoutingResult: TableInfo = TableInfo.read(connection,
          "DatabaseRoutingResult")
      if (!_infoDatabaseRoutingResult.equals(_existingDatabaseRoutingResult)) {
        return RoomOpenDelegate.ValidationResult(false,
            """
              |DatabaseRoutingResult(com.salesforce.android.smi.database.room.model.entryPayload.event.DatabaseRoutingResult).
              | Expected:
              |""".trimMargin() + _infoDatabaseRoutingResult + """

              | Found:
              |""".trimMargin() + _existingDatabaseRoutingResult)
      }
      // Routing work result has three NOT NULL text columns. id is key position 1.
      val _columnsDatabaseRoutingWorkResult: MutableMap<String, TableInfo.Column> = LinkedHashMap()
      _columnsDatabaseRoutingWorkResult.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
      _columnsDatabaseRoutingWorkResult.put("workType", TableInfo.Column("workType", "TEXT", true, 0, null, 1))
      _columnsDatabaseRoutingWorkResult.put("parentEntryId", TableInfo.Column("parentEntryId", "TEXT", true, 0,
          null, 1))
      val _foreignKeysDatabaseRoutingWorkResult: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      _foreignKeysDatabaseRoutingWorkResult.add(TableInfo.ForeignKey("DatabaseConversationEntry", "CASCADE",
          "CASCADE", listOf("parentEntryId"), listOf("entryId")))
      val _indicesDatabaseRoutingWorkResult: MutableSet<TableInfo.Index> = mutableSetOf()
      _indicesDatabaseRoutingWorkResult.add(TableInfo.Index("index_DatabaseRoutingWorkResult_parentEntryId",
          false, listOf("parentEntryId"), listOf("ASC")))
      val _infoDatabaseRoutingWorkResult: TableInfo = TableInfo("DatabaseRoutingWorkResult",
          _columnsDatabaseRoutingWorkResult, _foreignKeysDatabaseRoutingWorkResult,
          _indicesDatabaseRoutingWorkResult)
      val _existingDatabaseRoutingWorkResult: TableInfo = TableInfo.read(connection,
          "DatabaseRoutingWorkResult")
      if (!_infoDatabaseRoutingWorkResult.equals(_existingDatabaseRoutingWorkResult)) {
        return RoomOpenDelegate.ValidationResult(false,
            """
              |DatabaseRoutingWorkResult(com.salesforce.android.smi.database.room.model.entryPayload.event.DatabaseRoutingWorkResult).
              | Expected:
              |""".trimMargin() + _infoDatabaseRoutingWorkResult + """

              | Found:
              |""".trimMargin() + _existingDatabaseRoutingWorkResult)
      }
      // Session status columns. conversationId is a NOT NULL BLOB with no foreign key, so only the
      // parentEntryId key is expected in the foreign-key set.
      val _columnsDatabaseSessionStatusChanged: MutableMap<String, TableInfo.Column> = LinkedHashMap()
      _columnsDatabaseSessionStatusChanged.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
      _columnsDatabaseSessionStatusChanged.put("sessionId", TableInfo.Column("sessionId", "TEXT", true, 0, null, 1))
      _columnsDatabaseSessionStatusChanged.put("channelAddressIdentifier", TableInfo.Column("channelAddressIdentifier",
          "TEXT", true, 0, null, 1))
      _columnsDatabaseSessionStatusChanged.put("conversationId", TableInfo.Column("conversationId", "BLOB", true, 0,
          null, 1))
      _columnsDatabaseSessionStatusChanged.put("sessionStatus", TableInfo.Column("sessionStatus", "TEXT", true, 0,
          null, 1))
      _columnsDatabaseSessionStatusChanged.put("sessionStartTime", TableInfo.Column("sessionStartTime", "INTEGER",
          true, 0, null, 1))
      _columnsDatabaseSessionStatusChanged.put("sessionStatusPrev", TableInfo.Column("sessionStatusPrev", "TEXT",
          false, 0, null, 1))
      _columnsDatabaseSessionStatusChanged.put("sessionEndTime", TableInfo.Column("sessionEndTime", "INTEGER",
          false, 0, null, 1))
      _columnsDatabaseSessionStatusChanged.put("sessionEndedByRole", TableInfo.Column("sessionEndedByRole", "TEXT",
          false, 0, null, 1))
      _columnsDatabaseSessionStatusChanged.put("parentEntryId", TableInfo.Column("parentEntryId", "TEXT", true, 0,
          null, 1))
      val _foreignKeysDatabaseSessionStatusChanged: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      _foreignKeysDatabaseSessionStatusChanged.add(TableInfo.ForeignKey("DatabaseConversationEntry", "CASCADE",
          "CASCADE", listOf("parentEntryId"), listOf("entryId")))
      val _indicesDatabaseSessionStatusChanged: MutableSet<TableInfo.Index> = mutableSetOf()
      _indicesDatabaseSessionStatusChanged.add(TableInfo.Index("index_DatabaseSessionStatusChanged_parentEntryId",
          false, listOf("parentEntryId"), listOf("ASC")))
      val _infoDatabaseSessionStatusChanged: TableInfo = TableInfo("DatabaseSessionStatusChanged",
          _columnsDatabaseSessionStatusChanged, _foreignKeysDatabaseSessionStatusChanged,
          _indicesDatabaseSessionStatusChanged)
      val _existingDatabaseSessionStatusChanged: TableInfo = TableInfo.read(connection,
          "DatabaseSessionStatusChanged")
      if (!_infoDatabaseSessionStatusChanged.equals(_existingDatabaseSessionStatusChanged)) {
        return RoomOpenDelegate.ValidationResult(false,
            """
              |DatabaseSessionStatusChanged(com.salesforce.android.smi.database.room.model.entryPayload.event.DatabaseSessionStatusChanged).
              | Expected:
              |""".trimMargin() + _infoDatabaseSessionStatusChanged + """

              | Found:
              |""".trimMargin() + _existingDatabaseSessionStatusChanged)
      }
      // Option items use a composite key: optionId at position 1 and parentId at position 2,
      // matching PRIMARY KEY(`optionId`, `parentId`). optionValue expects the default text NULL.
      val _columnsDatabaseOptionItem: MutableMap<String, TableInfo.Column> = LinkedHashMap()
      _columnsDatabaseOptionItem.put("optionId", TableInfo.Column("optionId", "TEXT", true, 1, null, 1))
      _columnsDatabaseOptionItem.put("title", TableInfo.Column("title", "TEXT", false, 0, null, 1))
      _columnsDatabaseOptionItem.put("type", TableInfo.Column("type", "TEXT", true, 0, null, 1))
      _columnsDatabaseOptionItem.put("sortId", TableInfo.Column("sortId", "INTEGER", true, 0, null, 1))
      _columnsDatabaseOptionItem.put("optionValue", TableInfo.Column("optionValue", "TEXT", false, 0, "NULL", 1))
      _columnsDatabaseOptionItem.put("experienceTypeValue", TableInfo.Column("experienceTypeValue", "TEXT", false,
          0, null, 1))
      _columnsDatabaseOptionItem.put("parentId", TableInfo.Column("parentId", "TEXT", true, 2, null, 1))
      // The option item table declares no foreign keys, so the expected set stays empty. A file
      // with any foreign key on this table would fail.
      val _foreignKeysDatabaseOptionItem: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      val _indicesDatabaseOptionItem: MutableSet<TableInfo.Index> = mutableSetOf()
      val _infoDatabaseOptionItem: TableInfo = TableInfo("DatabaseOptionItem", _columnsDatabaseOptionItem,
          _foreignKeysDatabaseOptionItem, _indicesDatabaseOptionItem)
      val _existingDatabaseOptionItem: TableInfo = TableInfo.read(connection, "DatabaseOptionItem")
      if (!_infoDatabaseOptionItem.equals(_existingDatabaseOptionItem)) {
        return RoomOpenDelegate.ValidationResult(false,
            """
              |DatabaseOptionItem(com.salesforce.android.smi.database.room.model.entryPayload.message.component.DatabaseOptionItem).
              | Expected:
              |""".trimMargin() + _infoDatabaseOptionItem + """

              | Found:
              |""".trimMargin() + _existingDatabaseOptionItem)
      }
      // Option cross-reference keys are entryId at position 1 and optionId at position 2. The only
      // index is the non-unique one on optionId.
      val _columnsDatabaseOptionItemCrossRef: MutableMap<String, TableInfo.Column> = LinkedHashMap()
      _columnsDatabaseOptionItemCrossRef.put("entryId", TableInfo.Column("entryId", "TEXT", true, 1, null, 1))
      _columnsDatabaseOptionItemCrossRef.put("optionId", TableInfo.Column("optionId", "TEXT", true, 2, null, 1))
      val _foreignKeysDatabaseOptionItemCrossRef: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      val _indicesDatabaseOptionItemCrossRef: MutableSet<TableInfo.Index> = mutableSetOf()
      _indicesDatabaseOptionItemCrossRef.add(TableInfo.Index("index_DatabaseOptionItemCrossRef_optionId", false,
          listOf("optionId"), listOf("ASC")))
      val _infoDatabaseOptionItemCrossRef: TableInfo = TableInfo("DatabaseOptionItemCrossRef",
          _columnsDatabaseOptionItemCrossRef, _foreignKeysDatabaseOptionItemCrossRef,
          _indicesDatabaseOptionItemCrossRef)
      val _existingDatabaseOptionItemCrossRef: TableInfo = TableInfo.read(connection,
          "DatabaseOptionItemCrossRef")
      if (!_infoDatabaseOptionItemCrossRef.equals(_existingDatabaseOptionItemCrossRef)) {
        return RoomOpenDelegate.ValidationResult(false,
            """
              |DatabaseOptionItemCrossRef(com.salesforce.android.smi.database.room.model.crossReference.DatabaseOptionItemCrossRef).
              | Expected:
              |""".trimMargin() + _infoDatabaseOptionItemCrossRef + """

              | Found:
              |""".trimMargin() + _existingDatabaseOptionItemCrossRef)
      }
      // Attachment keys are id at position 1 and parentEntryId at position 2. The foreign key on
      // parentEntryId points at DatabaseMessage, not at DatabaseConversationEntry.
      val _columnsDatabaseAttachment: MutableMap<String, TableInfo.Column> = LinkedHashMap()
      _columnsDatabaseAttachment.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
      _columnsDatabaseAttachment.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
      _columnsDatabaseAttachment.put("mimeType", TableInfo.Column("mimeType", "TEXT", true, 0, null, 1))
      _columnsDatabaseAttachment.put("url", TableInfo.Column("url", "TEXT", false, 0, null, 1))
      _columnsDatabaseAttachment.put("parentEntryId", TableInfo.Column("parentEntryId", "TEXT", true, 2, null, 1))
      _columnsDatabaseAttachment.put("resultType", TableInfo.Column("resultType", "TEXT", false, 0, null, 1))
      _columnsDatabaseAttachment.put("referenceId", TableInfo.Column("referenceId", "TEXT", false, 0, null, 1))
      _columnsDatabaseAttachment.put("errorMessage", TableInfo.Column("errorMessage", "TEXT", false, 0, null, 1))
      _columnsDatabaseAttachment.put("errorType", TableInfo.Column("errorType", "TEXT", false, 0, null, 1))
      val _foreignKeysDatabaseAttachment: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      _foreignKeysDatabaseAttachment.add(TableInfo.ForeignKey("DatabaseMessage", "CASCADE", "CASCADE",
          listOf("parentEntryId"), listOf("entryId")))
      val _indicesDatabaseAttachment: MutableSet<TableInfo.Index> = mutableSetOf()
      _indicesDatabaseAttachment.add(TableInfo.Index("index_DatabaseAttachment_parentEntryId", false,
          listOf("parentEntryId"), listOf("ASC")))
      val _infoDatabaseAttachment: TableInfo = TableInfo("DatabaseAttachment", _columnsDatabaseAttachment,
          _foreignKeysDatabaseAttachment, _indicesDatabaseAttachment)
      val _existingDatabaseAttachment: TableInfo = TableInfo.read(connection, "DatabaseAttachment")
      if (!_infoDatabaseAttachment.equals(_existingDatabaseAttachment)) {
        return RoomOpenDelegate.ValidationResult(false,
            """
              |DatabaseAttachment(com.salesforce.android.smi.database.room.model.entryPayload.message.component.DatabaseAttachment).
              | Expected:
              |""".trimMargin() + _infoDatabaseAttachment + """

              | Found:
              |""".trimMargin() + _existingDatabaseAttachment)
      }
      // Rich link has imageId as its only key column. It carries two indexes: a non-unique one on
      // parentEntryId and a unique one on the pair.
      val _columnsDatabaseRichLink: MutableMap<String, TableInfo.Column> = LinkedHashMap()
      _columnsDatabaseRichLink.put("imageId", TableInfo.Column("imageId", "TEXT", true, 1, null, 1))
      _columnsDatabaseRichLink.put("title", TableInfo.Column("title", "TEXT", true, 0, null, 1))
      _columnsDatabaseRichLink.put("url", TableInfo.Column("url", "TEXT", true, 0, null, 1))
      _columnsDatabaseRichLink.put("assetUrl", TableInfo.Column("assetUrl", "TEXT", true, 0, null, 1))
      _columnsDatabaseRichLink.put("mimeType", TableInfo.Column("mimeType", "TEXT", true, 0, null, 1))
      _columnsDatabaseRichLink.put("description", TableInfo.Column("description", "TEXT", false, 0, null, 1))
      _columnsDatabaseRichLink.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
      _columnsDatabaseRichLink.put("parentEntryId", TableInfo.Column("parentEntryId", "TEXT", true, 0, null, 1))
      val _foreignKeysDatabaseRichLink: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      _foreignKeysDatabaseRichLink.add(TableInfo.ForeignKey("DatabaseMessage", "CASCADE", "CASCADE",
          listOf("parentEntryId"), listOf("entryId")))
      val _indicesDatabaseRichLink: MutableSet<TableInfo.Index> = mutableSetOf()
      _indicesDatabaseRichLink.add(TableInfo.Index("index_DatabaseRichLink_parentEntryId", false,
          listOf("parentEntryId"), listOf("ASC")))
      // Unique pair index, with the unique flag true and both columns ASC. It sits alongside the
      // non-unique parentEntryId index added just above.
      _indicesDatabaseRichLink.add(TableInfo.Index("index_DatabaseRichLink_parentEntryId_imageId", true,
          listOf("parentEntryId", "imageId"), listOf("ASC", "ASC")))
      val _infoDatabaseRichLink: TableInfo = TableInfo("DatabaseRichLink", _columnsDatabaseRichLink,
          _foreignKeysDatabaseRichLink, _indicesDatabaseRichLink)
      val _existingDatabaseRichLink: TableInfo = TableInfo.read(connection, "DatabaseRichLink")
      if (!_infoDatabaseRichLink.equals(_existingDatabaseRichLink)) {
        return RoomOpenDelegate.ValidationResult(false,
            """
              |DatabaseRichLink(com.salesforce.android.smi.database.room.model.entryPayload.message.component.DatabaseRichLink).
              | Expected:
              |""".trimMargin() + _infoDatabaseRichLink + """

              | Found:
              |""".trimMargin() + _existingDatabaseRichLink)
      }
      // Web view columns. url and formattedUrl are nullable, while the params columns are
      // required. The unique (parentEntryId, id) index is expected with the unique flag true.
      val _columnsDatabaseWebView: MutableMap<String, TableInfo.Column> = LinkedHashMap()
      _columnsDatabaseWebView.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
      _columnsDatabaseWebView.put("title", TableInfo.Column("title", "TEXT", true, 0, null, 1))
      _columnsDatabaseWebView.put("url", TableInfo.Column("url", "TEXT", false, 0, null, 1))
      _columnsDatabaseWebView.put("queryParams", TableInfo.Column("queryParams", "TEXT", true, 0, null, 1))
      _columnsDatabaseWebView.put("pathParams", TableInfo.Column("pathParams", "TEXT", true, 0, null, 1))
      _columnsDatabaseWebView.put("parentEntryId", TableInfo.Column("parentEntryId", "TEXT", true, 0, null, 1))
      _columnsDatabaseWebView.put("formattedUrl", TableInfo.Column("formattedUrl", "TEXT", false, 0, null, 1))
      val _foreignKeysDatabaseWebView: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      _foreignKeysDatabaseWebView.add(TableInfo.ForeignKey("DatabaseMessage", "CASCADE", "CASCADE",
          listOf("parentEntryId"), listOf("entryId")))
      val _indicesDatabaseWebView: MutableSet<TableInfo.Index> = mutableSetOf()
      _indicesDatabaseWebView.add(TableInfo.Index("index_DatabaseWebView_parentEntryId", false,
          listOf("parentEntryId"), listOf("ASC")))
      _indicesDatabaseWebView.add(TableInfo.Index("index_DatabaseWebView_parentEntryId_id", true,
          listOf("parentEntryId", "id"), listOf("ASC", "ASC")))
      val _infoDatabaseWebView: TableInfo = TableInfo("DatabaseWebView", _columnsDatabaseWebView,
          _foreignKeysDatabaseWebView, _indicesDatabaseWebView)
      val _existingDatabaseWebView: TableInfo = TableInfo.read(connection, "DatabaseWebView")
      if (!_infoDatabaseWebView.equals(_existingDatabaseWebView)) {
        return RoomOpenDelegate.ValidationResult(false,
            """
              |DatabaseWebView(com.salesforce.android.smi.database.room.model.entryPayload.message.component.DatabaseWebView).
              | Expected:
              |""".trimMargin() + _infoDatabaseWebView + """

              | Found:
              |""".trimMargin() + _existingDatabaseWebView)
      }
      // Form field columns. name is key position 1 and conversationId position 2. isHidden expects
      // the default text false. The field table has no foreign keys of its own.
      val _columnsDatabaseDorveNoField: MutableMap<String, TableInfo.Column> = LinkedHashMap()
      _columnsDatabaseDorveNoField.put("name", TableInfo.Column("name", "TEXT", true, 1, null, 1))
      _columnsDatabaseDorveNoField.put("order", TableInfo.Column("order", "INTEGER", true, 0, null, 1))
      _columnsDatabaseDorveNoField.put("type", TableInfo.Column("type", "TEXT", true, 0, null, 1))
      _columnsDatabaseDorveNoField.put("required", TableInfo.Column("required", "INTEGER", true, 0, null, 1))
      _columnsDatabaseDorveNoField.put("maxLength", TableInfo.Column("maxLength", "INTEGER", true, 0, null, 1))
      _columnsDatabaseDorveNoField.put("userInput", TableInfo.Column("userInput", "TEXT", true, 0, null, 1))
      _columnsDatabaseDorveNoField.put("errorType", TableInfo.Column("errorType", "TEXT", true, 0, null, 1))
      _columnsDatabaseDorveNoField.put("isHidden", TableInfo.Column("isHidden", "INTEGER", true, 0, "false", 1))
      _columnsDatabaseDorveNoField.put("conversationId", TableInfo.Column("conversationId", "BLOB", true, 2, null,
          1))
      _columnsDatabaseDorveNoField.put("choiceListId", TableInfo.Column("choiceListId", "TEXT", false, 0, null, 1))
      _columnsDatabaseDorveNoField.put("display", TableInfo.Column("display", "TEXT", true, 0, null, 1))
      val _foreignKeysDatabaseDorveNoField: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      val _indicesDatabaseDorveNoField: MutableSet<TableInfo.Index> = mutableSetOf()
      _indicesDatabaseDorveNoField.add(TableInfo.Index("index_DatabaseDorveNoField_conversationId", false,
          listOf("conversationId"), listOf("ASC")))
      // Expects the three-column unique index that DatabaseChoiceListCrossRef's foreign key
      // depends on. If the file lacked it, the check would stop here, before reaching the
      // cross-reference table.
      _indicesDatabaseDorveNoField.add(TableInfo.Index("index_DatabaseDorveNoField_name_conversationId_choiceListId",
          true, listOf("name", "conversationId", "choiceListId"), listOf("ASC", "ASC",
          "ASC")))
      val _infoDatabaseDorveNoField: TableInfo = TableInfo("DatabaseDorveNoField",
          _columnsDatabaseDorveNoField, _foreignKeysDatabaseDorveNoField,
          _indicesDatabaseDorveNoField)
      val _existingDatabaseDorveNoField: TableInfo = TableInfo.read(connection, "DatabaseDorveNoField")
      if (!_infoDatabaseDorveNoField.equals(_existingDatabaseDorveNoField)) {
        return RoomOpenDelegate.ValidationResult(false,
            """
              |DatabaseDorveNoField(com.salesforce.android.smi.database.room.model.dorveno.DatabaseDorveNoField).
              | Expected:
              |""".trimMargin() + _infoDatabaseDorveNoField + """

              | Found:
              |""".trimMargin() + _existingDatabaseDorveNoField)
      }
      // Choice value key positions follow PRIMARY KEY(`conversationId`, `choiceListValueId`).
      // conversationId is 1 and choiceListValueId is 2, even though choiceListValueId is put into
      // the map first.
      val _columnsDatabaseChoiceListValue: MutableMap<String, TableInfo.Column> = LinkedHashMap()
      _columnsDatabaseChoiceListValue.put("order", TableInfo.Column("order", "INTEGER", true, 0, null, 1))
      _columnsDatabaseChoiceListValue.put("choiceListValueName", TableInfo.Column("choiceListValueName", "TEXT",
          true, 0, null, 1))
      _columnsDatabaseChoiceListValue.put("choiceListValueId", TableInfo.Column("choiceListValueId", "TEXT", true,
          2, null, 1))
      _columnsDatabaseChoiceListValue.put("isDefaultValue", TableInfo.Column("isDefaultValue", "INTEGER", true, 0,
          null, 1))
      _columnsDatabaseChoiceListValue.put("label", TableInfo.Column("label", "TEXT", true, 0, null, 1))
      _columnsDatabaseChoiceListValue.put("choiceListId", TableInfo.Column("choiceListId", "TEXT", true, 0, null,
          1))
      _columnsDatabaseChoiceListValue.put("conversationId", TableInfo.Column("conversationId", "BLOB", true, 1,
          null, 1))
      val _foreignKeysDatabaseChoiceListValue: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      // Composite foreign key. The child columns (choiceListId, conversationId) pair up in order
      // with the parent columns of the same names in DatabaseChoiceListCrossRef.
      _foreignKeysDatabaseChoiceListValue.add(TableInfo.ForeignKey("DatabaseChoiceListCrossRef", "CASCADE", "CASCADE",
          listOf("choiceListId", "conversationId"), listOf("choiceListId",
          "conversationId")))
      val _indicesDatabaseChoiceListValue: MutableSet<TableInfo.Index> = mutableSetOf()
      _indicesDatabaseChoiceListValue.add(TableInfo.Index("index_DatabaseChoiceListValue_choiceListId_conversationId",
          false, listOf("choiceListId", "conversationId"), listOf("ASC", "ASC")))
      val _infoDatabaseChoiceListValue: TableInfo = TableInfo("DatabaseChoiceListValue",
          _columnsDatabaseChoiceListValue, _foreignKeysDatabaseChoiceListValue,
          _indicesDatabaseChoiceListValue)
      val _existingDatabaseChoiceListValue: TableInfo = TableInfo.read(connection,
          "DatabaseChoiceListValue")
      if (!_infoDatabaseChoiceListValue.equals(_existingDatabaseChoiceListValue)) {
        return RoomOpenDelegate.ValidationResult(false,
            """
              |DatabaseChoiceListValue(com.salesforce.android.smi.database.room.model.dorveno.choicelist.DatabaseChoiceListValue).
              | Expected:
              |""".trimMargin() + _infoDatabaseChoiceListValue + """

              | Found:
              |""".trimMargin() + _existingDatabaseChoiceListValue)
      }
      // Cross-reference key positions are choiceListId 1 and conversationId 2, matching its
      // PRIMARY KEY clause. name is NOT NULL but not part of the key.
      val _columnsDatabaseChoiceListCrossRef: MutableMap<String, TableInfo.Column> = LinkedHashMap()
      _columnsDatabaseChoiceListCrossRef.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
      _columnsDatabaseChoiceListCrossRef.put("choiceListId", TableInfo.Column("choiceListId", "TEXT", true, 1,
          null, 1))
      _columnsDatabaseChoiceListCrossRef.put("conversationId", TableInfo.Column("conversationId", "BLOB", true, 2,
          null, 1))
      val _foreignKeysDatabaseChoiceListCrossRef: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      // The three child columns are matched in order with the three parent columns of
      // DatabaseDorveNoField. Reordering either list would describe a different foreign key and
      // fail the check.
      _foreignKeysDatabaseChoiceListCrossRef.add(TableInfo.ForeignKey("DatabaseDorveNoField", "CASCADE", "CASCADE",
          listOf("name", "conversationId", "choiceListId"), listOf("name", "conversationId",
          "choiceListId")))
      val _indicesDatabaseChoiceListCrossRef: MutableSet<TableInfo.Index> = mutableSetOf()
      _indicesDatabaseChoiceListCrossRef.add(TableInfo.Index("index_DatabaseChoiceListCrossRef_conversationId",
          false, listOf("conversationId"), listOf("ASC")))
      _indicesDatabaseChoiceListCrossRef.add(TableInfo.Index("index_DatabaseChoiceListCrossRef_name_conversationId_choiceListId",
          true, listOf("name", "conversationId", "choiceListId"), listOf("ASC", "ASC",
          "ASC")))
      val _infoDatabaseChoiceListCrossRef: TableInfo = TableInfo("DatabaseChoiceListCrossRef",
          _columnsDatabaseChoiceListCrossRef, _foreignKeysDatabaseChoiceListCrossRef,
          _indicesDatabaseChoiceListCrossRef)
      val _existingDatabaseChoiceListCrossRef: TableInfo = TableInfo.read(connection,
          "DatabaseChoiceListCrossRef")
      if (!_infoDatabaseChoiceListCrossRef.equals(_existingDatabaseChoiceListCrossRef)) {
        return RoomOpenDelegate.ValidationResult(false,
            """
              |DatabaseChoiceListCrossRef(com.salesforce.android.smi.database.room.model.crossReference.DatabaseChoiceListCrossRef).
              | Expected:
              |""".trimMargin() + _infoDatabaseChoiceListCrossRef + """

              | Found:
              |""".trimMargin() + _existingDatabaseChoiceListCrossRef)
      }
      // Experience type has parentEntryId as its only key. The message and values columns are
      // required text. The column name values is stored without backquotes here, because the check
      // compares names, not SQL text.
      val _columnsDatabaseExperienceType: MutableMap<String, TableInfo.Column> = LinkedHashMap()
      _columnsDatabaseExperienceType.put("parentEntryId", TableInfo.Column("parentEntryId", "TEXT", true, 1,
          null, 1))
      _columnsDatabaseExperienceType.put("message", TableInfo.Column("message", "TEXT", true, 0, null, 1))
      _columnsDatabaseExperienceType.put("values", TableInfo.Column("values", "TEXT", true, 0, null, 1))
      val _foreignKeysDatabaseExperienceType: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      _foreignKeysDatabaseExperienceType.add(TableInfo.ForeignKey("DatabaseMessage", "CASCADE", "CASCADE",
          listOf("parentEntryId"), listOf("entryId")))
      val _indicesDatabaseExperienceType: MutableSet<TableInfo.Index> = mutableSetOf()
      _indicesDatabaseExperienceType.add(TableInfo.Index("index_DatabaseExperienceType_parentEntryId", false,
          listOf("parentEntryId"), listOf("ASC")))
      val _infoDatabaseExperienceType: TableInfo = TableInfo("DatabaseExperienceType",
          _columnsDatabaseExperienceType, _foreignKeysDatabaseExperienceType,
          _indicesDatabaseExperienceType)
      val _existingDatabaseExperienceType: TableInfo = TableInfo.read(connection,
          "DatabaseExperienceType")
      if (!_infoDatabaseExperienceType.equals(_existingDatabaseExperienceType)) {
        return RoomOpenDelegate.ValidationResult(false,
            """
              |DatabaseExperienceType(com.salesforce.android.smi.database.room.model.entryPayload.message.component.experienceType.DatabaseExperienceType).
              | Expected:
              |""".trimMargin() + _infoDatabaseExperienceType + """

              | Found:
              |""".trimMargin() + _existingDatabaseExperienceType)
      }
      val _columnsDatabaseExperienceTypeChoices: MutableMap<String, TableInfo.Column> = LinkedHashMap()
      _columnsDatabaseExperienceTypeChoices.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
      _columnsDatabaseExperienceTypeChoices.put("parentEntryId", TableInfo.Column("parentEntryId", "TEXT", true, 0,
          null, 1))
      _columnsDatabaseExperienceTypeChoices.put("message", TableInfo.Column("message", "TEXT", false, 0, null, 1))
      _columnsDatabaseExperienceTypeChoices.put("targetType", TableInfo.Column("targetType", "TEXT", true, 0, null, 1))
      _columnsDatabaseExperienceTypeChoices.put("targetProperty", TableInfo.Column("targetProperty", "TEXT", false, 0,
          null, 1))
      _columnsDatabaseExperienceTypeChoices.put("sourceType", TableInfo.Column("sourceType", "TEXT", false, 0, null, 1))
      _columnsDatabaseExperienceTypeChoices.put("optionType", TableInfo.Column("optionType", "TEXT", true, 0, null, 1))
      val _foreignKeysDatabaseExperienceTypeChoices: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      _foreignKeysDatabaseExperienceTypeChoices.add(TableInfo.ForeignKey("DatabaseMessage", "CASCADE", "CASCADE",
          listOf("parentEntryId"), listOf("entryId")))
      val _indicesDatabaseExperienceTypeChoices: MutableSet<TableInfo.Index> = mutableSetOf()
      _indicesDatabaseExperienceTypeChoices.add(TableInfo.Index("index_DatabaseExperienceTypeChoices_parentEntryId",
          false, listOf("parentEntryId"), listOf("ASC")))
      val _infoDatabaseExperienceTypeChoices: TableInfo = TableInfo("DatabaseExperienceTypeChoices",
          _columnsDatabaseExperienceTypeChoices, _foreignKeysDatabaseExperienceTypeChoices,
          _indicesDatabaseExperienceTypeChoices)
      val _existingDatabaseExperienceTypeChoices: TableInfo = TableInfo.read(connection,
          "DatabaseExperienceTypeChoices")
      if (!_infoDatabaseExperienceTypeChoices.equals(_existingDatabaseExperienceTypeChoices)) {
        return RoomOpenDelegate.ValidationResult(false,
            """
              |DatabaseExperienceTypeChoices(com.salesforce.android.smi.database.room.model.entryPayload.message.component.experienceType.DatabaseExperienceTypeChoices).
              | Expected:
              |""".trimMargin() + _infoDatabaseExperienceTypeChoices + """

              | Found:
              |""".trimMargin() + _existingDatabaseExperienceTypeChoices)
      }
      // Experience type response columns, all NOT NULL text, with id as key position 1.
      val _columnsDatabaseExperienceTypeResponse: MutableMap<String, TableInfo.Column> = LinkedHashMap()
      _columnsDatabaseExperienceTypeResponse.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
      _columnsDatabaseExperienceTypeResponse.put("parentEntryId", TableInfo.Column("parentEntryId", "TEXT", true,
          0, null, 1))
      _columnsDatabaseExperienceTypeResponse.put("responseType", TableInfo.Column("responseType", "TEXT", true, 0,
          null, 1))
      _columnsDatabaseExperienceTypeResponse.put("selectedValues", TableInfo.Column("selectedValues", "TEXT", true,
          0, null, 1))
      val _foreignKeysDatabaseExperienceTypeResponse: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      // The actions read as ON DELETE CASCADE and ON UPDATE NO ACTION, matching the CREATE
      // statement's ON UPDATE NO ACTION ON DELETE CASCADE. This shows that the second argument is
      // the delete action and the third the update action.
      _foreignKeysDatabaseExperienceTypeResponse.add(TableInfo.ForeignKey("DatabaseMessage", "CASCADE", "NO ACTION",
          listOf("parentEntryId"), listOf("entryId")))
      val _indicesDatabaseExperienceTypeResponse: MutableSet<TableInfo.Index> = mutableSetOf()
      _indicesDatabaseExperienceTypeResponse.add(TableInfo.Index("index_DatabaseExperienceTypeResponse_parentEntryId",
          false, listOf("parentEntryId"), listOf("ASC")))
      val _infoDatabaseExperienceTypeResponse: TableInfo = TableInfo("DatabaseExperienceTypeResponse",
          _columnsDatabaseExperienceTypeResponse, _foreignKeysDatabaseExperienceTypeResponse,
          _indicesDatabaseExperienceTypeResponse)
      val _existingDatabaseExperienceTypeResponse: TableInfo = TableInfo.read(connection,
          "DatabaseExperienceTypeResponse")
      if (!_infoDatabaseExperienceTypeResponse.equals(_existingDatabaseExperienceTypeResponse)) {
        return RoomOpenDelegate.ValidationResult(false,
            """
              |DatabaseExperienceTypeResponse(com.salesforce.android.smi.database.room.model.entryPayload.message.component.experienceType.DatabaseExperienceTypeResponse).
              | Expected:
              |""".trimMargin() + _infoDatabaseExperienceTypeResponse + """

              | Found:
              |""".trimMargin() + _existingDatabaseExperienceTypeResponse)
      }
      // Unknown entry columns are id at key position 1 and a required parentEntryId, which refers
      // to DatabaseConversationEntry.
      val _columnsDatabaseUnknownEntry: MutableMap<String, TableInfo.Column> = LinkedHashMap()
      _columnsDatabaseUnknownEntry.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
      _columnsDatabaseUnknownEntry.put("parentEntryId", TableInfo.Column("parentEntryId", "TEXT", true, 0, null,
          1))
      val _foreignKeysDatabaseUnknownEntry: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      _foreignKeysDatabaseUnknownEntry.add(TableInfo.ForeignKey("DatabaseConversationEntry", "CASCADE", "CASCADE",
          listOf("parentEntryId"), listOf("entryId")))
      val _indicesDatabaseUnknownEntry: MutableSet<TableInfo.Index> = mutableSetOf()
      _indicesDatabaseUnknownEntry.add(TableInfo.Index("index_DatabaseUnknownEntry_parentEntryId", false,
          listOf("parentEntryId"), listOf("ASC")))
      val _infoDatabaseUnknownEntry: TableInfo = TableInfo("DatabaseUnknownEntry",
          _columnsDatabaseUnknownEntry, _foreignKeysDatabaseUnknownEntry,
          _indicesDatabaseUnknownEntry)
      val _existingDatabaseUnknownEntry: TableInfo = TableInfo.read(connection,
          "DatabaseUnknownEntry")
      if (!_infoDatabaseUnknownEntry.equals(_existingDatabaseUnknownEntry)) {
        return RoomOpenDelegate.ValidationResult(false,
            """
              |DatabaseUnknownEntry(com.salesforce.android.smi.database.room.model.entryPayload.event.DatabaseUnknownEntry).
              | Expected:
              |""".trimMargin() + _infoDatabaseUnknownEntry + """

              | Found:
              |""".trimMargin() + _existingDatabaseUnknownEntry)
      }
      // Form inputs has parentEntryId as its key and no indexes, so the expected index set stays
      // empty. Adding an index in the file without adding it here would fail the check.
      val _columnsDatabaseFormInputs: MutableMap<String, TableInfo.Column> = LinkedHashMap()
      _columnsDatabaseFormInputs.put("parentEntryId", TableInfo.Column("parentEntryId", "TEXT", true, 1, null, 1))
      _columnsDatabaseFormInputs.put("formTitle", TableInfo.Column("formTitle", "TEXT", true, 0, null, 1))
      _columnsDatabaseFormInputs.put("message", TableInfo.Column("message", "TEXT", true, 0, null, 1))
      _columnsDatabaseFormInputs.put("inputs", TableInfo.Column("inputs", "TEXT", false, 0, null, 1))
      _columnsDatabaseFormInputs.put("confirmMessage", TableInfo.Column("confirmMessage", "TEXT", false, 0, null,
          1))
      _columnsDatabaseFormInputs.put("type", TableInfo.Column("type", "TEXT", false, 0, null, 1))
      val _foreignKeysDatabaseFormInputs: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      _foreignKeysDatabaseFormInputs.add(TableInfo.ForeignKey("DatabaseMessage", "CASCADE", "CASCADE",
          listOf("parentEntryId"), listOf("entryId")))
      val _indicesDatabaseFormInputs: MutableSet<TableInfo.Index> = mutableSetOf()
      val _infoDatabaseFormInputs: TableInfo = TableInfo("DatabaseFormInputs", _columnsDatabaseFormInputs,
          _foreignKeysDatabaseFormInputs, _indicesDatabaseFormInputs)
      val _existingDatabaseFormInputs: TableInfo = TableInfo.read(connection,
          "DatabaseFormInputs")
      if (!_infoDatabaseFormInputs.equals(_existingDatabaseFormInputs)) {
        return RoomOpenDelegate.ValidationResult(false,
            """
              |DatabaseFormInputs(com.salesforce.android.smi.database.room.model.entryPayload.message.component.form.input.DatabaseFormInputs).
              | Expected:
              |""".trimMargin() + _infoDatabaseFormInputs + """

              | Found:
              |""".trimMargin() + _existingDatabaseFormInputs)
      }
      // Section columns. id is the AUTOINCREMENT key at position 1. submitForm and
      // nextSectionInputId may be NULL, and sectionType is required.
      val _columnsDatabaseSingleInputSection: MutableMap<String, TableInfo.Column> = LinkedHashMap()
      _columnsDatabaseSingleInputSection.put("parentEntryId", TableInfo.Column("parentEntryId", "TEXT", true, 0,
          null, 1))
      _columnsDatabaseSingleInputSection.put("nextSectionInputId", TableInfo.Column("nextSectionInputId", "TEXT",
          false, 0, null, 1))
      _columnsDatabaseSingleInputSection.put("submitForm", TableInfo.Column("submitForm", "INTEGER", false, 0, null,
          1))
      _columnsDatabaseSingleInputSection.put("sectionType", TableInfo.Column("sectionType", "TEXT", true, 0, null, 1))
      _columnsDatabaseSingleInputSection.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
      val _foreignKeysDatabaseSingleInputSection: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      _foreignKeysDatabaseSingleInputSection.add(TableInfo.ForeignKey("DatabaseMessage", "CASCADE", "CASCADE",
          listOf("parentEntryId"), listOf("entryId")))
      val _indicesDatabaseSingleInputSection: MutableSet<TableInfo.Index> = mutableSetOf()
      _indicesDatabaseSingleInputSection.add(TableInfo.Index("index_DatabaseSingleInputSection_parentEntryId",
          false, listOf("parentEntryId"), listOf("ASC")))
      val _infoDatabaseSingleInputSection: TableInfo = TableInfo("DatabaseSingleInputSection",
          _columnsDatabaseSingleInputSection, _foreignKeysDatabaseSingleInputSection,
          _indicesDatabaseSingleInputSection)
      val _existingDatabaseSingleInputSection: TableInfo = TableInfo.read(connection,
          "DatabaseSingleInputSection")
      if (!_infoDatabaseSingleInputSection.equals(_existingDatabaseSingleInputSection)) {
        return RoomOpenDelegate.ValidationResult(false,
            """
              |DatabaseSingleInputSection(com.salesforce.android.smi.database.room.model.entryPayload.message.component.form.input.DatabaseSingleInputSection).
              | Expected:
              |""".trimMargin() + _infoDatabaseSingleInputSection + """

              | Found:
              |""".trimMargin() + _existingDatabaseSingleInputSection)
      }
      // Select input key positions follow PRIMARY KEY(`id`, `parentSectionId`): id is 1 and
      // parentSectionId is 2, although parentSectionId comes first in the column list.
      val _columnsDatabaseSelectInput: MutableMap<String, TableInfo.Column> = LinkedHashMap()
      _columnsDatabaseSelectInput.put("parentSectionId", TableInfo.Column("parentSectionId", "INTEGER", true, 2,
          null, 1))
      _columnsDatabaseSelectInput.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
      _columnsDatabaseSelectInput.put("label", TableInfo.Column("label", "TEXT", true, 0, null, 1))
      _columnsDatabaseSelectInput.put("hintText", TableInfo.Column("hintText", "TEXT", false, 0, null, 1))
      _columnsDatabaseSelectInput.put("required", TableInfo.Column("required", "INTEGER", false, 0, null, 1))
      _columnsDatabaseSelectInput.put("multipleSelection", TableInfo.Column("multipleSelection", "INTEGER", true, 0,
          null, 1))
      _columnsDatabaseSelectInput.put("selectedOptionIndex", TableInfo.Column("selectedOptionIndex", "INTEGER",
          false, 0, null, 1))
      _columnsDatabaseSelectInput.put("inputType", TableInfo.Column("inputType", "TEXT", true, 0, null, 1))
      val _foreignKeysDatabaseSelectInput: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      _foreignKeysDatabaseSelectInput.add(TableInfo.ForeignKey("DatabaseSingleInputSection", "CASCADE", "CASCADE",
          listOf("parentSectionId"), listOf("id")))
      val _indicesDatabaseSelectInput: MutableSet<TableInfo.Index> = mutableSetOf()
      // Expected as a unique index, which is what limits a section to one select input and gives
      // DatabaseFormOptionItemCrossRef a valid parent key.
      _indicesDatabaseSelectInput.add(TableInfo.Index("index_DatabaseSelectInput_parentSectionId", true,
          listOf("parentSectionId"), listOf("ASC")))
      val _infoDatabaseSelectInput: TableInfo = TableInfo("DatabaseSelectInput", _columnsDatabaseSelectInput,
          _foreignKeysDatabaseSelectInput, _indicesDatabaseSelectInput)
      val _existingDatabaseSelectInput: TableInfo = TableInfo.read(connection,
          "DatabaseSelectInput")
      if (!_infoDatabaseSelectInput.equals(_existingDatabaseSelectInput)) {
        return RoomOpenDelegate.ValidationResult(false,
            """
              |DatabaseSelectInput(com.salesforce.android.smi.database.room.model.entryPayload.message.component.form.input.DatabaseInput.DatabaseSelectInput).
              | Expected:
              |""".trimMargin() + _infoDatabaseSelectInput + """

              | Found:
              |""".trimMargin() + _existingDatabaseSelectInput)
      }
      // Date picker inputs have the same key positions as select inputs. The date columns are all
      // nullable text, and the parentSectionId index is expected as non-unique.
      val _columnsDatabaseDatePickerInput: MutableMap<String, TableInfo.Column> = LinkedHashMap()
      _columnsDatabaseDatePickerInput.put("parentSectionId", TableInfo.Column("parentSectionId", "INTEGER", true,
          2, null, 1))
      _columnsDatabaseDatePickerInput.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
      _columnsDatabaseDatePickerInput.put("label", TableInfo.Column("label", "TEXT", true, 0, null, 1))
      _columnsDatabaseDatePickerInput.put("hintText", TableInfo.Column("hintText", "TEXT", false, 0, null, 1))
      _columnsDatabaseDatePickerInput.put("required", TableInfo.Column("required", "INTEGER", false, 0, null, 1))
      _columnsDatabaseDatePickerInput.put("dateFormat", TableInfo.Column("dateFormat", "TEXT", false, 0, null, 1))
      _columnsDatabaseDatePickerInput.put("startDate", TableInfo.Column("startDate", "TEXT", false, 0, null, 1))
      _columnsDatabaseDatePickerInput.put("minimumDate", TableInfo.Column("minimumDate", "TEXT", false, 0, null, 1))
      _columnsDatabaseDatePickerInput.put("maximumDate", TableInfo.Column("maximumDate", "TEXT", false, 0, null, 1))
      _columnsDatabaseDatePickerInput.put("inputType", TableInfo.Column("inputType", "TEXT", true, 0, null, 1))
      val _foreignKeysDatabaseDatePickerInput: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      _foreignKeysDatabaseDatePickerInput.add(TableInfo.ForeignKey("DatabaseSingleInputSection", "CASCADE", "CASCADE",
          listOf("parentSectionId"), listOf("id")))
      val _indicesDatabaseDatePickerInput: MutableSet<TableInfo.Index> = mutableSetOf()
      _indicesDatabaseDatePickerInput.add(TableInfo.Index("index_DatabaseDatePickerInput_parentSectionId", false,
          listOf("parentSectionId"), listOf("ASC")))
      val _infoDatabaseDatePickerInput: TableInfo = TableInfo("DatabaseDatePickerInput",
          _columnsDatabaseDatePickerInput, _foreignKeysDatabaseDatePickerInput,
          _indicesDatabaseDatePickerInput)
      val _existingDatabaseDatePickerInput: TableInfo = TableInfo.read(connection,
          "DatabaseDatePickerInput")
      if (!_infoDatabaseDatePickerInput.equals(_existingDatabaseDatePickerInput)) {
        return RoomOpenDelegate.ValidationResult(false,
            """
              |DatabaseDatePickerInput(com.salesforce.android.smi.database.room.model.entryPayload.message.component.form.input.DatabaseInput.DatabaseDatePickerInput).
              | Expected:
              |""".trimMargin() + _infoDatabaseDatePickerInput + """

              | Found:
              |""".trimMargin() + _existingDatabaseDatePickerInput)
      }
      // Text input columns. maximumCharacterCount is a nullable INTEGER, and inputType is the only
      // required column besides the key and label.
      val _columnsDatabaseTextInput: MutableMap<String, TableInfo.Column> = LinkedHashMap()
      _columnsDatabaseTextInput.put("parentSectionId", TableInfo.Column("parentSectionId", "INTEGER", true, 2,
          null, 1))
      _columnsDatabaseTextInput.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
      _columnsDatabaseTextInput.put("label", TableInfo.Column("label", "TEXT", true, 0, null, 1))
      _columnsDatabaseTextInput.put("hintText", TableInfo.Column("hintText", "TEXT", false, 0, null, 1))
      _columnsDatabaseTextInput.put("required", TableInfo.Column("required", "INTEGER", false, 0, null, 1))
      _columnsDatabaseTextInput.put("textInputType", TableInfo.Column("textInputType", "TEXT", false, 0, null, 1))
      _columnsDatabaseTextInput.put("placeholder", TableInfo.Column("placeholder", "TEXT", false, 0, null, 1))
      _columnsDatabaseTextInput.put("prefixText", TableInfo.Column("prefixText", "TEXT", false, 0, null, 1))
      _columnsDatabaseTextInput.put("maximumCharacterCount", TableInfo.Column("maximumCharacterCount", "INTEGER",
          false, 0, null, 1))
      _columnsDatabaseTextInput.put("textContentType", TableInfo.Column("textContentType", "TEXT", false, 0, null,
          1))
      _columnsDatabaseTextInput.put("keyboardType", TableInfo.Column("keyboardType", "TEXT", false, 0, null, 1))
      _columnsDatabaseTextInput.put("inputType", TableInfo.Column("inputType", "TEXT", true, 0, null, 1))
      val _foreignKeysDatabaseTextInput: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      _foreignKeysDatabaseTextInput.add(TableInfo.ForeignKey("DatabaseSingleInputSection", "CASCADE", "CASCADE",
          listOf("parentSectionId"), listOf("id")))
      val _indicesDatabaseTextInput: MutableSet<TableInfo.Index> = mutableSetOf()
      _indicesDatabaseTextInput.add(TableInfo.Index("index_DatabaseTextInput_parentSectionId", false,
          listOf("parentSectionId"), listOf("ASC")))
      val _infoDatabaseTextInput: TableInfo = TableInfo("DatabaseTextInput", _columnsDatabaseTextInput,
          _foreignKeysDatabaseTextInput, _indicesDatabaseTextInput)
      val _existingDatabaseTextInput: TableInfo = TableInfo.read(connection, "DatabaseTextInput")
      if (!_infoDatabaseTextInput.equals(_existingDatabaseTextInput)) {
        return RoomOpenDelegate.ValidationResult(false,
            """
              |DatabaseTextInput(com.salesforce.android.smi.database.room.model.entryPayload.message.component.form.input.DatabaseInput.DatabaseTextInput).
              | Expected:
              |""".trimMargin() + _infoDatabaseTextInput + """

              | Found:
              |""".trimMargin() + _existingDatabaseTextInput)
      }
      // Cross-reference keys are parentSectionId at position 1 and parentId at position 2. The
      // foreign key maps parentSectionId to the column of the same name in DatabaseSelectInput.
      val _columnsDatabaseFormOptionItemCrossRef: MutableMap<String, TableInfo.Column> = LinkedHashMap()
      _columnsDatabaseFormOptionItemCrossRef.put("parentSectionId", TableInfo.Column("parentSectionId", "INTEGER",
          true, 1, null, 1))
      _columnsDatabaseFormOptionItemCrossRef.put("parentId", TableInfo.Column("parentId", "TEXT", true, 2, null, 1))
      val _foreignKeysDatabaseFormOptionItemCrossRef: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      _foreignKeysDatabaseFormOptionItemCrossRef.add(TableInfo.ForeignKey("DatabaseSelectInput", "CASCADE", "CASCADE",
          listOf("parentSectionId"), listOf("parentSectionId")))
      val _indicesDatabaseFormOptionItemCrossRef: MutableSet<TableInfo.Index> = mutableSetOf()
      _indicesDatabaseFormOptionItemCrossRef.add(TableInfo.Index("index_DatabaseFormOptionItemCrossRef_parentId",
          false, listOf("parentId"), listOf("ASC")))
      val _infoDatabaseFormOptionItemCrossRef: TableInfo = TableInfo("DatabaseFormOptionItemCrossRef",
          _columnsDatabaseFormOptionItemCrossRef, _foreignKeysDatabaseFormOptionItemCrossRef,
          _indicesDatabaseFormOptionItemCrossRef)
      val _existingDatabaseFormOptionItemCrossRef: TableInfo = TableInfo.read(connection,
          "DatabaseFormOptionItemCrossRef")
      if (!_infoDatabaseFormOptionItemCrossRef.equals(_existingDatabaseFormOptionItemCrossRef)) {
        return RoomOpenDelegate.ValidationResult(false,
            """
              |DatabaseFormOptionItemCrossRef(com.salesforce.android.smi.database.room.model.crossReference.DatabaseFormOptionItemCrossRef).
              | Expected:
              |""".trimMargin() + _infoDatabaseFormOptionItemCrossRef + """

              | Found:
              |""".trimMargin() + _existingDatabaseFormOptionItemCrossRef)
      }
      // Selection cross-reference keys are id at position 1 and optionId at position 2. id refers
      // to DatabaseInputValue.id.
      val _columnsDatabaseFormOptionItemSelectionCrossRef: MutableMap<String, TableInfo.Column> = LinkedHashMap()
      _columnsDatabaseFormOptionItemSelectionCrossRef.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
      _columnsDatabaseFormOptionItemSelectionCrossRef.put("optionId", TableInfo.Column("optionId", "TEXT", true, 2,
          null, 1))
      val _foreignKeysDatabaseFormOptionItemSelectionCrossRef: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      _foreignKeysDatabaseFormOptionItemSelectionCrossRef.add(TableInfo.ForeignKey("DatabaseInputValue", "CASCADE",
          "CASCADE", listOf("id"), listOf("id")))
      val _indicesDatabaseFormOptionItemSelectionCrossRef: MutableSet<TableInfo.Index> = mutableSetOf()
      _indicesDatabaseFormOptionItemSelectionCrossRef.add(TableInfo.Index("index_DatabaseFormOptionItemSelectionCrossRef_optionId",
          false, listOf("optionId"), listOf("ASC")))
      val _infoDatabaseFormOptionItemSelectionCrossRef: TableInfo =
          TableInfo("DatabaseFormOptionItemSelectionCrossRef",
          _columnsDatabaseFormOptionItemSelectionCrossRef,
          _foreignKeysDatabaseFormOptionItemSelectionCrossRef,
          _indicesDatabaseFormOptionItemSelectionCrossRef)
      val _existingDatabaseFormOptionItemSelectionCrossRef: TableInfo =
          TableInfo.read(connection, "DatabaseFormOptionItemSelectionCrossRef")
      if (!_infoDatabaseFormOptionItemSelectionCrossRef.equals(_existingDatabaseFormOptionItemSelectionCrossRef)) {
        return RoomOpenDelegate.ValidationResult(false,
            """
              |DatabaseFormOptionItemSelectionCrossRef(com.salesforce.android.smi.database.room.model.crossReference.DatabaseFormOptionItemSelectionCrossRef).
              | Expected:
              |""".trimMargin() +
            _infoDatabaseFormOptionItemSelectionCrossRef + """

              | Found:
              |""".trimMargin() + _existingDatabaseFormOptionItemSelectionCrossRef)
      }
      // Form response has parentEntryId as its key. The three other columns are nullable text, and
      // the table has no indexes.
      val _columnsDatabaseFormResponse: MutableMap<String, TableInfo.Column> = LinkedHashMap()
      _columnsDatabaseFormResponse.put("parentEntryId", TableInfo.Column("parentEntryId", "TEXT", true, 1, null,
          1))
      _columnsDatabaseFormResponse.put("resultType", TableInfo.Column("resultType", "TEXT", false, 0, null, 1))
      _columnsDatabaseFormResponse.put("formTitle", TableInfo.Column("formTitle", "TEXT", false, 0, null, 1))
      _columnsDatabaseFormResponse.put("inputValues", TableInfo.Column("inputValues", "TEXT", false, 0, null, 1))
      val _foreignKeysDatabaseFormResponse: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      _foreignKeysDatabaseFormResponse.add(TableInfo.ForeignKey("DatabaseMessage", "CASCADE", "CASCADE",
          listOf("parentEntryId"), listOf("entryId")))
      val _indicesDatabaseFormResponse: MutableSet<TableInfo.Index> = mutableSetOf()
      val _infoDatabaseFormResponse: TableInfo = TableInfo("DatabaseFormResponse", _columnsDatabaseFormResponse,
          _foreignKeysDatabaseFormResponse, _indicesDatabaseFormResponse)
      val _existingDatabaseFormResponse: TableInfo = TableInfo.read(connection,
          "DatabaseFormResponse")
      if (!_infoDatabaseFormResponse.equals(_existingDatabaseFormResponse)) {
        return RoomOpenDelegate.ValidationResult(false,
            """
              |DatabaseFormResponse(com.salesforce.android.smi.database.room.model.entryPayload.message.component.form.response.DatabaseFormResponse).
              | Expected:
              |""".trimMargin() + _infoDatabaseFormResponse + """

              | Found:
              |""".trimMargin() + _existingDatabaseFormResponse)
      }
      // Form error refers to DatabaseFormResponse.parentEntryId, not to DatabaseMessage. It
      // cascades from the response, and so, through the response, from the message.
      val _columnsDatabaseFormError: MutableMap<String, TableInfo.Column> = LinkedHashMap()
      _columnsDatabaseFormError.put("parentEntryId", TableInfo.Column("parentEntryId", "TEXT", true, 1, null, 1))
      _columnsDatabaseFormError.put("errorType", TableInfo.Column("errorType", "TEXT", true, 0, null, 1))
      _columnsDatabaseFormError.put("errorMessage", TableInfo.Column("errorMessage", "TEXT", true, 0, null, 1))
      _columnsDatabaseFormError.put("errorCode", TableInfo.Column("errorCode", "TEXT", false, 0, null, 1))
      val _foreignKeysDatabaseFormError: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      _foreignKeysDatabaseFormError.add(TableInfo.ForeignKey("DatabaseFormResponse", "CASCADE", "CASCADE",
          listOf("parentEntryId"), listOf("parentEntryId")))
      val _indicesDatabaseFormError: MutableSet<TableInfo.Index> = mutableSetOf()
      val _infoDatabaseFormError: TableInfo = TableInfo("DatabaseFormError", _columnsDatabaseFormError,
          _foreignKeysDatabaseFormError, _indicesDatabaseFormError)
      val _existingDatabaseFormError: TableInfo = TableInfo.read(connection,
          "DatabaseFormError")
      if (!_infoDatabaseFormError.equals(_existingDatabaseFormError)) {
        return RoomOpenDelegate.ValidationResult(false,
            """
              |DatabaseFormError(com.salesforce.android.smi.database.room.model.entryPayload.message.component.form.response.DatabaseFormError).
              | Expected:
              |""".trimMargin() + _infoDatabaseFormError + """

              | Found:
              |""".trimMargin() + _existingDatabaseFormError)
      }
      // Record result shares its key and foreign key with form error. isCreated is a required
      // INTEGER.
      val _columnsDatabaseRecordResult: MutableMap<String, TableInfo.Column> = LinkedHashMap()
      _columnsDatabaseRecordResult.put("parentEntryId", TableInfo.Column("parentEntryId", "TEXT", true, 1, null,
          1))
      _columnsDatabaseRecordResult.put("recordReferenceId", TableInfo.Column("recordReferenceId", "TEXT", true, 0,
          null, 1))
      _columnsDatabaseRecordResult.put("isCreated", TableInfo.Column("isCreated", "INTEGER", true, 0, null, 1))
      _columnsDatabaseRecordResult.put("resultMessage", TableInfo.Column("resultMessage", "TEXT", false, 0, null, 1))
      val _foreignKeysDatabaseRecordResult: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      _foreignKeysDatabaseRecordResult.add(TableInfo.ForeignKey("DatabaseFormResponse", "CASCADE", "CASCADE",
          listOf("parentEntryId"), listOf("parentEntryId")))
      val _indicesDatabaseRecordResult: MutableSet<TableInfo.Index> = mutableSetOf()
      val _infoDatabaseRecordResult: TableInfo = TableInfo("DatabaseRecordResult", _columnsDatabaseRecordResult,
          _foreignKeysDatabaseRecordResult, _indicesDatabaseRecordResult)
      val _existingDatabaseRecordResult: TableInfo = TableInfo.read(connection,
          "DatabaseRecordResult")
      if (!_infoDatabaseRecordResult.equals(_existingDatabaseRecordResult)) {
        return RoomOpenDelegate.ValidationResult(false,
            """
              |DatabaseRecordResult(com.salesforce.android.smi.database.room.model.entryPayload.message.component.form.response.DatabaseRecordResult).
              | Expected:
              |""".trimMargin() + _infoDatabaseRecordResult + """

              | Found:
              |""".trimMargin() + _existingDatabaseRecordResult)
      }
      // Input value columns. id is the AUTOINCREMENT key at position 1, and parentEntryId carries
      // a non-unique index, so there can be many values per response.
      val _columnsDatabaseInputValue: MutableMap<String, TableInfo.Column> = LinkedHashMap()
      _columnsDatabaseInputValue.put("parentEntryId", TableInfo.Column("parentEntryId", "TEXT", true, 0, null, 1))
      _columnsDatabaseInputValue.put("inputValueType", TableInfo.Column("inputValueType", "TEXT", true, 0, null, 1))
      _columnsDatabaseInputValue.put("inputValueId", TableInfo.Column("inputValueId", "TEXT", true, 0, null, 1))
      _columnsDatabaseInputValue.put("inputValueLabel", TableInfo.Column("inputValueLabel", "TEXT", false, 0, null,
          1))
      _columnsDatabaseInputValue.put("valueType", TableInfo.Column("valueType", "TEXT", false, 0, null, 1))
      _columnsDatabaseInputValue.put("value", TableInfo.Column("value", "TEXT", false, 0, null, 1))
      _columnsDatabaseInputValue.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
      val _foreignKeysDatabaseInputValue: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      _foreignKeysDatabaseInputValue.add(TableInfo.ForeignKey("DatabaseFormResponse", "CASCADE", "CASCADE",
          listOf("parentEntryId"), listOf("parentEntryId")))
      val _indicesDatabaseInputValue: MutableSet<TableInfo.Index> = mutableSetOf()
      _indicesDatabaseInputValue.add(TableInfo.Index("index_DatabaseInputValue_parentEntryId", false,
          listOf("parentEntryId"), listOf("ASC")))
      val _infoDatabaseInputValue: TableInfo = TableInfo("DatabaseInputValue", _columnsDatabaseInputValue,
          _foreignKeysDatabaseInputValue, _indicesDatabaseInputValue)
      val _existingDatabaseInputValue: TableInfo = TableInfo.read(connection,
          "DatabaseInputValue")
      if (!_infoDatabaseInputValue.equals(_existingDatabaseInputValue)) {
        return RoomOpenDelegate.ValidationResult(false,
            """
              |DatabaseInputValue(com.salesforce.android.smi.database.room.model.entryPayload.message.component.form.input.DatabaseInputValue).
              | Expected:
              |""".trimMargin() + _infoDatabaseInputValue + """

              | Found:
              |""".trimMargin() + _existingDatabaseInputValue)
      }
      // Carousel has a single key column, parentEntryId, which is also its foreign key to
      // DatabaseMessage.
      val _columnsDatabaseCarousel: MutableMap<String, TableInfo.Column> = LinkedHashMap()
      _columnsDatabaseCarousel.put("parentEntryId", TableInfo.Column("parentEntryId", "TEXT", true, 1, null, 1))
      val _foreignKeysDatabaseCarousel: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      _foreignKeysDatabaseCarousel.add(TableInfo.ForeignKey("DatabaseMessage", "CASCADE", "CASCADE",
          listOf("parentEntryId"), listOf("entryId")))
      val _indicesDatabaseCarousel: MutableSet<TableInfo.Index> = mutableSetOf()
      val _infoDatabaseCarousel: TableInfo = TableInfo("DatabaseCarousel", _columnsDatabaseCarousel,
          _foreignKeysDatabaseCarousel, _indicesDatabaseCarousel)
      val _existingDatabaseCarousel: TableInfo = TableInfo.read(connection, "DatabaseCarousel")
      if (!_infoDatabaseCarousel.equals(_existingDatabaseCarousel)) {
        return RoomOpenDelegate.ValidationResult(false,
            """
              |DatabaseCarousel(com.salesforce.android.smi.database.room.model.entryPayload.message.component.DatabaseCarousel).
              | Expected:
              |""".trimMargin() + _infoDatabaseCarousel + """

              | Found:
              |""".trimMargin() + _existingDatabaseCarousel)
      }
      // Carousel item columns. itemId is the AUTOINCREMENT key at position 1, and parentEntryId
      // refers to the carousel's own key.
      val _columnsDatabaseItemWithInteractions: MutableMap<String, TableInfo.Column> = LinkedHashMap()
      _columnsDatabaseItemWithInteractions.put("parentEntryId", TableInfo.Column("parentEntryId", "TEXT", true, 0,
          null, 1))
      _columnsDatabaseItemWithInteractions.put("title", TableInfo.Column("title", "TEXT", true, 0, null, 1))
      _columnsDatabaseItemWithInteractions.put("subTitle", TableInfo.Column("subTitle", "TEXT", false, 0, null, 1))
      _columnsDatabaseItemWithInteractions.put("imageId", TableInfo.Column("imageId", "TEXT", true, 0, null, 1))
      _columnsDatabaseItemWithInteractions.put("itemId", TableInfo.Column("itemId", "INTEGER", true, 1, null, 1))
      val _foreignKeysDatabaseItemWithInteractions: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      _foreignKeysDatabaseItemWithInteractions.add(TableInfo.ForeignKey("DatabaseCarousel", "CASCADE", "CASCADE",
          listOf("parentEntryId"), listOf("parentEntryId")))
      val _indicesDatabaseItemWithInteractions: MutableSet<TableInfo.Index> = mutableSetOf()
      _indicesDatabaseItemWithInteractions.add(TableInfo.Index("index_DatabaseItemWithInteractions_parentEntryId",
          false, listOf("parentEntryId"), listOf("ASC")))
      val _infoDatabaseItemWithInteractions: TableInfo = TableInfo("DatabaseItemWithInteractions",
          _columnsDatabaseItemWithInteractions, _foreignKeysDatabaseItemWithInteractions,
          _indicesDatabaseItemWithInteractions)
      val _existingDatabaseItemWithInteractions: TableInfo = TableInfo.read(connection,
          "DatabaseItemWithInteractions")
      if (!_infoDatabaseItemWithInteractions.equals(_existingDatabaseItemWithInteractions)) {
        return RoomOpenDelegate.ValidationResult(false,
            """
              |DatabaseItemWithInteractions(com.salesforce.android.smi.database.room.model.entryPayload.message.component.DatabaseItemWithInteractions).
              | Expected:
              |""".trimMargin() + _infoDatabaseItemWithInteractions + """

              | Found:
              |""".trimMargin() + _existingDatabaseItemWithInteractions)
      }
      // Item cross-reference keys are itemId at position 1 and parentId at position 2. Deletes and
      // updates cascade from DatabaseItemWithInteractions.itemId.
      val _columnsDatabaseItemWithInteractionsCrossRef: MutableMap<String, TableInfo.Column> = LinkedHashMap()
      _columnsDatabaseItemWithInteractionsCrossRef.put("itemId", TableInfo.Column("itemId", "INTEGER", true, 1,
          null, 1))
      _columnsDatabaseItemWithInteractionsCrossRef.put("parentId", TableInfo.Column("parentId", "TEXT", true, 2,
          null, 1))
      val _foreignKeysDatabaseItemWithInteractionsCrossRef: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      _foreignKeysDatabaseItemWithInteractionsCrossRef.add(TableInfo.ForeignKey("DatabaseItemWithInteractions",
          "CASCADE", "CASCADE", listOf("itemId"), listOf("itemId")))
      val _indicesDatabaseItemWithInteractionsCrossRef: MutableSet<TableInfo.Index> = mutableSetOf()
      _indicesDatabaseItemWithInteractionsCrossRef.add(TableInfo.Index("index_DatabaseItemWithInteractionsCrossRef_parentId",
          false, listOf("parentId"), listOf("ASC")))
      val _infoDatabaseItemWithInteractionsCrossRef: TableInfo =
          TableInfo("DatabaseItemWithInteractionsCrossRef",
          _columnsDatabaseItemWithInteractionsCrossRef,
          _foreignKeysDatabaseItemWithInteractionsCrossRef,
          _indicesDatabaseItemWithInteractionsCrossRef)
      val _existingDatabaseItemWithInteractionsCrossRef: TableInfo =
          TableInfo.read(connection, "DatabaseItemWithInteractionsCrossRef")
      if (!_infoDatabaseItemWithInteractionsCrossRef.equals(_existingDatabaseItemWithInteractionsCrossRef)) {
        return RoomOpenDelegate.ValidationResult(false,
            """
              |DatabaseItemWithInteractionsCrossRef(com.salesforce.android.smi.database.room.model.crossReference.DatabaseItemWithInteractionsCrossRef).
              | Expected:
              |""".trimMargin() +
            _infoDatabaseItemWithInteractionsCrossRef + """

              | Found:
              |""".trimMargin() + _existingDatabaseItemWithInteractionsCrossRef)
      }
      // Streaming token key positions are targetMessageIdentifier 1 and sequenceNumber 2,
      // following PRIMARY KEY(`targetMessageIdentifier`, `sequenceNumber`). The table has no
      // indexes of its own.
      val _columnsDatabaseStreamingToken: MutableMap<String, TableInfo.Column> = LinkedHashMap()
      _columnsDatabaseStreamingToken.put("tokenType", TableInfo.Column("tokenType", "TEXT", true, 0, null, 1))
      _columnsDatabaseStreamingToken.put("sequenceNumber", TableInfo.Column("sequenceNumber", "INTEGER", true, 2,
          null, 1))
      _columnsDatabaseStreamingToken.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1))
      _columnsDatabaseStreamingToken.put("targetMessageIdentifier", TableInfo.Column("targetMessageIdentifier",
          "TEXT", true, 1, null, 1))
      // batchNumber expects the bare text -1, since its default is numeric. turnId on the next
      // line expects '-1' in quotes, since its default is a string. Swapping the two forms would
      // fail the check.
      _columnsDatabaseStreamingToken.put("batchNumber", TableInfo.Column("batchNumber", "INTEGER", true, 0, "-1",
          1))
      _columnsDatabaseStreamingToken.put("turnId", TableInfo.Column("turnId", "TEXT", true, 0, "'-1'", 1))
      _columnsDatabaseStreamingToken.put("text", TableInfo.Column("text", "TEXT", false, 0, null, 1))
      _columnsDatabaseStreamingToken.put("valid", TableInfo.Column("valid", "INTEGER", false, 0, null, 1))
      _columnsDatabaseStreamingToken.put("reason", TableInfo.Column("reason", "TEXT", false, 0, null, 1))
      val _foreignKeysDatabaseStreamingToken: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      // The parent column is identifier, not entryId. The unique index on
      // DatabaseConversationEntry.identifier is what makes this a valid parent key.
      _foreignKeysDatabaseStreamingToken.add(TableInfo.ForeignKey("DatabaseConversationEntry", "CASCADE", "CASCADE",
          listOf("targetMessageIdentifier"), listOf("identifier")))
      val _indicesDatabaseStreamingToken: MutableSet<TableInfo.Index> = mutableSetOf()
      val _infoDatabaseStreamingToken: TableInfo = TableInfo("DatabaseStreamingToken",
          _columnsDatabaseStreamingToken, _foreignKeysDatabaseStreamingToken,
          _indicesDatabaseStreamingToken)
      val _existingDatabaseStreamingToken: TableInfo = TableInfo.read(connection,
          "DatabaseStreamingToken")
      if (!_infoDatabaseStreamingToken.equals(_existingDatabaseStreamingToken)) {
        return RoomOpenDelegate.ValidationResult(false,
            """
              |DatabaseStreamingToken(com.salesforce.android.smi.database.room.model.entryPayload.streamingToken.DatabaseStreamingToken).
              | Expected:
              |""".trimMargin() + _infoDatabaseStreamingToken + """

              | Found:
              |""".trimMargin() + _existingDatabaseStreamingToken)
      }
      // Citation columns. id is the AUTOINCREMENT key, and parentEntryId has a non-unique index,
      // so there can be many citations per message.
      val _columnsDatabaseCitation: MutableMap<String, TableInfo.Column> = LinkedHashMap()
      _columnsDatabaseCitation.put("parentEntryId", TableInfo.Column("parentEntryId", "TEXT", true, 0, null, 1))
      _columnsDatabaseCitation.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
      val _foreignKeysDatabaseCitation: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      _foreignKeysDatabaseCitation.add(TableInfo.ForeignKey("DatabaseMessage", "CASCADE", "CASCADE",
          listOf("parentEntryId"), listOf("entryId")))
      val _indicesDatabaseCitation: MutableSet<TableInfo.Index> = mutableSetOf()
      _indicesDatabaseCitation.add(TableInfo.Index("index_DatabaseCitation_parentEntryId", false,
          listOf("parentEntryId"), listOf("ASC")))
      val _infoDatabaseCitation: TableInfo = TableInfo("DatabaseCitation", _columnsDatabaseCitation,
          _foreignKeysDatabaseCitation, _indicesDatabaseCitation)
      val _existingDatabaseCitation: TableInfo = TableInfo.read(connection, "DatabaseCitation")
      if (!_infoDatabaseCitation.equals(_existingDatabaseCitation)) {
        return RoomOpenDelegate.ValidationResult(false,
            """
              |DatabaseCitation(com.salesforce.android.smi.database.room.model.entryPayload.message.component.citation.DatabaseCitation).
              | Expected:
              |""".trimMargin() + _infoDatabaseCitation + """

              | Found:
              |""".trimMargin() + _existingDatabaseCitation)
      }
      // Cited reference has parentId as its key, which is also a foreign key to
      // DatabaseCitation.id. That gives at most one reference per citation.
      val _columnsDatabaseCitedReference: MutableMap<String, TableInfo.Column> = LinkedHashMap()
      _columnsDatabaseCitedReference.put("parentId", TableInfo.Column("parentId", "INTEGER", true, 1, null, 1))
      _columnsDatabaseCitedReference.put("citedReferenceType", TableInfo.Column("citedReferenceType", "TEXT", true,
          0, null, 1))
      _columnsDatabaseCitedReference.put("url", TableInfo.Column("url", "TEXT", true, 0, null, 1))
      _columnsDatabaseCitedReference.put("recordId", TableInfo.Column("recordId", "TEXT", false, 0, null, 1))
      _columnsDatabaseCitedReference.put("label", TableInfo.Column("label", "TEXT", false, 0, null, 1))
      val _foreignKeysDatabaseCitedReference: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      _foreignKeysDatabaseCitedReference.add(TableInfo.ForeignKey("DatabaseCitation", "CASCADE", "CASCADE",
          listOf("parentId"), listOf("id")))
      val _indicesDatabaseCitedReference: MutableSet<TableInfo.Index> = mutableSetOf()
      val _infoDatabaseCitedReference: TableInfo = TableInfo("DatabaseCitedReference",
          _columnsDatabaseCitedReference, _foreignKeysDatabaseCitedReference,
          _indicesDatabaseCitedReference)
      val _existingDatabaseCitedReference: TableInfo = TableInfo.read(connection,
          "DatabaseCitedReference")
      if (!_infoDatabaseCitedReference.equals(_existingDatabaseCitedReference)) {
        return RoomOpenDelegate.ValidationResult(false,
            """
              |DatabaseCitedReference(com.salesforce.android.smi.database.room.model.entryPayload.message.component.citation.DatabaseCitedReference).
              | Expected:
              |""".trimMargin() + _infoDatabaseCitedReference + """

              | Found:
              |""".trimMargin() + _existingDatabaseCitedReference)
      }
      // Cited details are keyed by parentId and refer to DatabaseCitation.id, so there is at most
      // one details row per citation.
      val _columnsDatabaseCitedDetails: MutableMap<String, TableInfo.Column> = LinkedHashMap()
      _columnsDatabaseCitedDetails.put("parentId", TableInfo.Column("parentId", "INTEGER", true, 1, null, 1))
      _columnsDatabaseCitedDetails.put("citedDetailsType", TableInfo.Column("citedDetailsType", "TEXT", true, 0,
          null, 1))
      val _foreignKeysDatabaseCitedDetails: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      _foreignKeysDatabaseCitedDetails.add(TableInfo.ForeignKey("DatabaseCitation", "CASCADE", "CASCADE",
          listOf("parentId"), listOf("id")))
      val _indicesDatabaseCitedDetails: MutableSet<TableInfo.Index> = mutableSetOf()
      val _infoDatabaseCitedDetails: TableInfo = TableInfo("DatabaseCitedDetails",
          _columnsDatabaseCitedDetails, _foreignKeysDatabaseCitedDetails,
          _indicesDatabaseCitedDetails)
      val _existingDatabaseCitedDetails: TableInfo = TableInfo.read(connection,
          "DatabaseCitedDetails")
      if (!_infoDatabaseCitedDetails.equals(_existingDatabaseCitedDetails)) {
        return RoomOpenDelegate.ValidationResult(false,
            """
              |DatabaseCitedDetails(com.salesforce.android.smi.database.room.model.entryPayload.message.component.citation.DatabaseCitedDetails).
              | Expected:
              |""".trimMargin() + _infoDatabaseCitedDetails + """

              | Found:
              |""".trimMargin() + _existingDatabaseCitedDetails)
      }
      // Inline metadata columns. id is the AUTOINCREMENT key. parentId is not a key column here,
      // and it refers to DatabaseCitedDetails.parentId, the parent's primary key.
      val _columnsDatabaseCitedInlineMetadata: MutableMap<String, TableInfo.Column> = LinkedHashMap()
      _columnsDatabaseCitedInlineMetadata.put("parentId", TableInfo.Column("parentId", "INTEGER", true, 0, null, 1))
      _columnsDatabaseCitedInlineMetadata.put("citedLocationOffset", TableInfo.Column("citedLocationOffset",
          "INTEGER", true, 0, null, 1))
      _columnsDatabaseCitedInlineMetadata.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
      _columnsDatabaseCitedInlineMetadata.put("claimStartOffset", TableInfo.Column("claimStartOffset", "INTEGER",
          false, 0, null, 1))
      _columnsDatabaseCitedInlineMetadata.put("claimEndOffset", TableInfo.Column("claimEndOffset", "INTEGER",
          false, 0, null, 1))
      val _foreignKeysDatabaseCitedInlineMetadata: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      _foreignKeysDatabaseCitedInlineMetadata.add(TableInfo.ForeignKey("DatabaseCitedDetails", "CASCADE", "CASCADE",
          listOf("parentId"), listOf("parentId")))
      val _indicesDatabaseCitedInlineMetadata: MutableSet<TableInfo.Index> = mutableSetOf()
      _indicesDatabaseCitedInlineMetadata.add(TableInfo.Index("index_DatabaseCitedInlineMetadata_parentId", false,
          listOf("parentId"), listOf("ASC")))
      val _infoDatabaseCitedInlineMetadata: TableInfo = TableInfo("DatabaseCitedInlineMetadata",
          _columnsDatabaseCitedInlineMetadata, _foreignKeysDatabaseCitedInlineMetadata,
          _indicesDatabaseCitedInlineMetadata)
      val _existingDatabaseCitedInlineMetadata: TableInfo = TableInfo.read(connection,
          "DatabaseCitedInlineMetadata")
      if (!_infoDatabaseCitedInlineMetadata.equals(_existingDatabaseCitedInlineMetadata)) {
        return RoomOpenDelegate.ValidationResult(false,
            """
              |DatabaseCitedInlineMetadata(com.salesforce.android.smi.database.room.model.entryPayload.message.component.citation.DatabaseCitedInlineMetadata).
              | Expected:
              |""".trimMargin() + _infoDatabaseCitedInlineMetadata + """

              | Found:
              |""".trimMargin() + _existingDatabaseCitedInlineMetadata)
      }
      // Error message columns are parentEntryId as key plus required title and errorCode text. The
      // extra parentEntryId index is expected as non-unique.
      val _columnsDatabaseErrorMessage: MutableMap<String, TableInfo.Column> = LinkedHashMap()
      _columnsDatabaseErrorMessage.put("parentEntryId", TableInfo.Column("parentEntryId", "TEXT", true, 1, null, 1))
      _columnsDatabaseErrorMessage.put("title", TableInfo.Column("title", "TEXT", true, 0, null, 1))
      _columnsDatabaseErrorMessage.put("errorCode", TableInfo.Column("errorCode", "TEXT", true, 0, null, 1))
      val _foreignKeysDatabaseErrorMessage: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      _foreignKeysDatabaseErrorMessage.add(TableInfo.ForeignKey("DatabaseMessage", "CASCADE", "CASCADE",
          listOf("parentEntryId"), listOf("entryId")))
      val _indicesDatabaseErrorMessage: MutableSet<TableInfo.Index> = mutableSetOf()
      _indicesDatabaseErrorMessage.add(TableInfo.Index("index_DatabaseErrorMessage_parentEntryId", false,
          listOf("parentEntryId"), listOf("ASC")))
      val _infoDatabaseErrorMessage: TableInfo = TableInfo("DatabaseErrorMessage", _columnsDatabaseErrorMessage,
          _foreignKeysDatabaseErrorMessage, _indicesDatabaseErrorMessage)
      val _existingDatabaseErrorMessage: TableInfo = TableInfo.read(connection,
          "DatabaseErrorMessage")
      if (!_infoDatabaseErrorMessage.equals(_existingDatabaseErrorMessage)) {
        return RoomOpenDelegate.ValidationResult(false,
            """
              |DatabaseErrorMessage(com.salesforce.android.smi.database.room.model.entryPayload.message.component.errorMessage.DatabaseErrorMessage).
              | Expected:
              |""".trimMargin() + _infoDatabaseErrorMessage + """

              | Found:
              |""".trimMargin() + _existingDatabaseErrorMessage)
      }
      val _columnsDatabaseErrorDetail: MutableMap<String, TableInfo.Column> = LinkedHashMap()
      _columnsDatabaseErrorDetail.put("parentErrorMessageId", TableInfo.Column("parentErrorMessageId", "TEXT", true,
          0, null, 1))
      _columnsDatabaseErrorDetail.put("errorMessage", TableInfo.Column("errorMessage", "TEXT", true, 0, null, 1))
      _columnsDatabaseErrorDetail.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
      val _foreignKeysDatabaseErrorDetail: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      // Delete cascades, while update is NO ACTION. parentErrorMessageId is matched to the
      // parent's parentEntryId column.
      _foreignKeysDatabaseErrorDetail.add(TableInfo.ForeignKey("DatabaseErrorMessage", "CASCADE", "NO ACTION",
          listOf("parentErrorMessageId"), listOf("parentEntryId")))
      val _indicesDatabaseErrorDetail: MutableSet<TableInfo.Index> = mutableSetOf()
      _indicesDatabaseErrorDetail.add(TableInfo.Index("index_DatabaseErrorDetail_parentErrorMessageId", false,
          listOf("parentErrorMessageId"), listOf("ASC")))
      val _infoDatabaseErrorDetail: TableInfo = TableInfo("DatabaseErrorDetail", _columnsDatabaseErrorDetail,
          _foreignKeysDatabaseErrorDetail, _indicesDatabaseErrorDetail)
      val _existingDatabaseErrorDetail: TableInfo = TableInfo.read(connection,
          "DatabaseErrorDetail")
      if (!_infoDatabaseErrorDetail.equals(_existingDatabaseErrorDetail)) {
        return RoomOpenDelegate.ValidationResult(false,
            """
              |DatabaseErrorDetail(com.salesforce.android.smi.database.room.model.entryPayload.message.component.errorMessage.DatabaseErrorDetail).
              | Expected:
              |""".trimMargin() + _infoDatabaseErrorDetail + """

              | Found:
              |""".trimMargin() + _existingDatabaseErrorDetail)
      }
      // Cancel action columns. messageId is the key, and the rest are required. The foreign key
      // uses CASCADE on delete and NO ACTION on update, like the error detail table.
      val _columnsDatabaseCancelAction: MutableMap<String, TableInfo.Column> = LinkedHashMap()
      _columnsDatabaseCancelAction.put("messageId", TableInfo.Column("messageId", "TEXT", true, 1, null, 1))
      _columnsDatabaseCancelAction.put("inReplyToMessageId", TableInfo.Column("inReplyToMessageId", "TEXT", true, 0,
          null, 1))
      _columnsDatabaseCancelAction.put("sequenceId", TableInfo.Column("sequenceId", "INTEGER", true, 0, null, 1))
      _columnsDatabaseCancelAction.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1))
      val _foreignKeysDatabaseCancelAction: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      _foreignKeysDatabaseCancelAction.add(TableInfo.ForeignKey("DatabaseMessage", "CASCADE", "NO ACTION",
          listOf("messageId"), listOf("entryId")))
      val _indicesDatabaseCancelAction: MutableSet<TableInfo.Index> = mutableSetOf()
      _indicesDatabaseCancelAction.add(TableInfo.Index("index_DatabaseCancelAction_messageId", false,
          listOf("messageId"), listOf("ASC")))
      val _infoDatabaseCancelAction: TableInfo = TableInfo("DatabaseCancelAction", _columnsDatabaseCancelAction,
          _foreignKeysDatabaseCancelAction, _indicesDatabaseCancelAction)
      val _existingDatabaseCancelAction: TableInfo = TableInfo.read(connection,
          "DatabaseCancelAction")
      if (!_infoDatabaseCancelAction.equals(_existingDatabaseCancelAction)) {
        return RoomOpenDelegate.ValidationResult(false,
            """
              |DatabaseCancelAction(com.salesforce.android.smi.database.room.model.entryPayload.message.DatabaseCancelAction).
              | Expected:
              |""".trimMargin() + _infoDatabaseCancelAction + """

              | Found:
              |""".trimMargin() + _existingDatabaseCancelAction)
      }
      // A view is checked by its name and the exact SQL text stored for it in the file. This
      // string has to be identical, character for character, to the CREATE VIEW in
      // createAllTables, including the newlines and runs of spaces. Changing only one copy makes
      // the check fail on every later open.
      val _viewDatabaseActiveParticipant: ViewInfo = ViewInfo("DatabaseActiveParticipant",
          "CREATE VIEW `DatabaseActiveParticipant` AS SELECT conversationId, subject, operation, entryId, MAX(transcriptedTimestamp) as transcriptedTimestamp FROM DatabaseEntriesParticipantCrossRef\n\n        INNER JOIN(SELECT unitId as parentUnitId, operation, entryId FROM DatabaseEntries)\n            ON unitId = parentUnitId\n\n            INNER JOIN(SELECT conversationId, entryId as parentEntryId, transcriptedTimestamp, entryType FROM DatabaseConversationEntry)\n            ON entryId = parentEntryId AND entryType = 'ParticipantChanged'\n\n        GROUP BY conversationId, subject\n        HAVING operation = 'Add'\n        ORDER BY transcriptedTimestamp ASC")
      val _existingDatabaseActiveParticipant: ViewInfo = ViewInfo.read(connection,
          "DatabaseActiveParticipant")
      if (!_viewDatabaseActiveParticipant.equals(_existingDatabaseActiveParticipant)) {
        return RoomOpenDelegate.ValidationResult(false,
            """
              |DatabaseActiveParticipant(com.salesforce.android.smi.database.room.model.views.DatabaseActiveParticipant).
              | Expected:
              |""".trimMargin() + _viewDatabaseActiveParticipant + """

              | Found:
              |""".trimMargin() + _existingDatabaseActiveParticipant)
      }
      // Same text-equality rule for the choices view. Its SQL here has to stay identical to the
      // statement in createAllTables.
      val _viewDatabaseChoicesResponse: ViewInfo = ViewInfo("DatabaseChoicesResponse",
          "CREATE VIEW `DatabaseChoicesResponse` AS SELECT DatabaseOptionItemCrossRef.entryId as entryId, DatabaseOptionItemCrossRef.optionId as optionId, originalEntryId FROM DatabaseOptionItemCrossRef\n        INNER JOIN(SELECT entryId as parentEntryId FROM DatabaseConversationEntry) ON entryId = parentEntryId\n            INNER JOIN(SELECT entryId as messageEntryId, inReplyToMessageId FROM DatabaseMessage) ON parentEntryId = messageEntryId\n\n                INNER JOIN(SELECT entryId as originalEntryId, identifier FROM DatabaseConversationEntry) ON inReplyToMessageId = identifier")
      val _existingDatabaseChoicesResponse: ViewInfo = ViewInfo.read(connection,
          "DatabaseChoicesResponse")
      if (!_viewDatabaseChoicesResponse.equals(_existingDatabaseChoicesResponse)) {
        return RoomOpenDelegate.ValidationResult(false,
            """
              |DatabaseChoicesResponse(com.salesforce.android.smi.database.room.model.views.DatabaseChoicesResponse).
              | Expected:
              |""".trimMargin() + _viewDatabaseChoicesResponse + """

              | Found:
              |""".trimMargin() + _existingDatabaseChoicesResponse)
      }
      // Same rule for the unread-entries view, whose text includes escaped double quotes around
      // System and Message. Both copies have to keep the same quoting.
      val _viewDatabaseUnreadMessageConversationEntries: ViewInfo =
          ViewInfo("DatabaseUnreadMessageConversationEntries",
          "CREATE VIEW `DatabaseUnreadMessageConversationEntries` AS SELECT ce.conversationId, ce.entryId FROM DatabaseConversationEntry as ce\n            INNER JOIN DatabaseConversationEntryParticipantCrossRef as cep ON cep.entryId = ce.entryId\n            INNER JOIN DatabaseParticipant as p ON p.subject = cep.subject AND p.isLocal = 0 AND p.role != \"System\"\n            INNER JOIN DatabaseConversation as c ON c.identifier =  ce.conversationId\n\n        WHERE ce.entryType = \"Message\" AND ce.transcriptedTimestamp > COALESCE(\n            (SELECT transcriptedTimestamp FROM DatabaseConversationEntry as cew WHERE cew.identifier = c.inboundHighWatermarkEntryId),-1)")
      val _existingDatabaseUnreadMessageConversationEntries: ViewInfo =
          ViewInfo.read(connection, "DatabaseUnreadMessageConversationEntries")
      if (!_viewDatabaseUnreadMessageConversationEntries.equals(_existingDatabaseUnreadMessageConversationEntries))
          {
        return RoomOpenDelegate.ValidationResult(false,
            """
              |DatabaseUnreadMessageConversationEntries(com.salesforce.android.smi.database.room.model.views.DatabaseUnreadMessageConversationEntries).
              | Expected:
              |""".trimMargin() +
            _viewDatabaseUnreadMessageConversationEntries + """

              | Found:
              |""".trimMargin() + _existingDatabaseUnreadMessageConversationEntries)
      }
      // Reached only when every table and view matched, so the open can go on.
      return RoomOpenDelegate.ValidationResult(true, null)
    }
  }

  /**
   * Holds the DeploymentDao_Impl that getDeploymentDao returns. Its interface is also listed in
   * getRequiredTypeConverterClasses.
   */
  private val deploymentDao2: Lazy<DeploymentDao> = lazy {
    DeploymentDao_Impl(this)
  }

  /**
   * Holds the ParticipantQueryDao_Impl that getParticipantDao returns.
   */
  private val participantQueryDao: Lazy<ParticipantQueryDao> = lazy {
    ParticipantQueryDao_Impl(this)
  }

  /**
   * Holds a ConversationIdDao_Impl. getConversationIdDao returns conversationParticipantDao
   * instead, so this object and the getter's result are different objects of the same declared
   * type.
   */
  private val conversationIdDao: Lazy<ConversationIdDao> = lazy {
    ConversationIdDao_Impl(this)
  }

  /**
   * Holds the ConversationParticipantDao_Impl that getConversationDao returns. It is the second
   * instance of this class, after the one in conversationParticipantDao.
   */
  private val conversationParticipantDao2: Lazy<ConversationParticipantDao> = lazy {
    ConversationParticipantDao_Impl(this)
  }

  /**
   * Holds the ConversationDao_Impl that getEntriesDao returns. It is the second instance of this
   * class, after the one in conversationDao.
   */
  private val entriesDao2: Lazy<ConversationDao> = lazy {
    ConversationDao_Impl(this)
  }

  /**
   * Holds a BaseDatabaseDao_Impl under the BaseDatabaseDao type. conversationEntryDao holds a
   * different implementation under the same type.
   */
  private val baseDatabaseDao: Lazy<BaseDatabaseDao> = lazy {
    BaseDatabaseDao_Impl(this)
  }

  /**
   * Holds the ConversationEntryStore_Impl that getRoutingDao returns.
   */
  private val conversationEntryStore: Lazy<ConversationEntryStore> = lazy {
    ConversationEntryStore_Impl(this)
  }

  /**
   * Holds a BaseMessageDao_Impl. getBaseMessageDao returns optionItemDao, not this object.
   */
  private val messageDao2: Lazy<BaseMessageDao> = lazy {
    BaseMessageDao_Impl(this)
  }

  /**
   * Holds the SearchLandingState_Impl that getAttachmentDao returns.
   */
  private val searchLandingState: Lazy<SearchLandingState> = lazy {
    SearchLandingState_Impl(this)
  }

  /**
   * Holds the second DorveNoFieldDao_Impl, typed as DorveNoFieldDao. The first one sits in
   * dorveNoFieldDao.
   */
  private val dorveNoFieldDao2: Lazy<DorveNoFieldDao> = lazy {
    DorveNoFieldDao_Impl(this)
  }

  /**
   * Holds the ExperienceTypeEntryDao_Impl that getExperienceTypeDao returns.
   */
  private val experienceTypeEntryDao: Lazy<ExperienceTypeEntryDao> = lazy {
    ExperienceTypeEntryDao_Impl(this)
  }

  /**
   * Holds the AttachmentDaoBase_Impl that getFormDao returns.
   */
  private val attachmentDaoBase: Lazy<AttachmentDaoBase> = lazy {
    AttachmentDaoBase_Impl(this)
  }

  /**
   * Holds a FormInputsDao_Impl, built on first read like the other fields.
   */
  private val formInputsDao2: Lazy<FormInputsDao> = lazy {
    FormInputsDao_Impl(this)
  }

  /**
   * Holds the second FormResponseDao_Impl, typed as FormResponseDao. The first one sits in
   * formResponseDao.
   */
  private val formResponseDao2: Lazy<FormResponseDao> = lazy {
    FormResponseDao_Impl(this)
  }

  /**
   * Holds the WebViewDaoBase_Impl that getFormErrorDao returns.
   */
  private val webViewDaoBase: Lazy<WebViewDaoBase> = lazy {
    WebViewDaoBase_Impl(this)
  }

  /**
   * Holds an AccountApplicationMapper_Impl. getAccountApplicationMapper returns recordResultDao,
   * not this object.
   */
  private val accountApplicationMapper: Lazy<AccountApplicationMapper> = lazy {
    AccountApplicationMapper_Impl(this)
  }

  /**
   * Holds the second CitationListDao_Impl, typed as CitationListDao. The first one sits in
   * citationListDao.
   */
  private val citationListDao2: Lazy<CitationListDao> = lazy {
    CitationListDao_Impl(this)
  }

  /**
   * Holds the ViewExtensions_Impl that getSessionStatusDao returns.
   */
  private val viewExtensions: Lazy<ViewExtensions> = lazy {
    ViewExtensions_Impl(this)
  }

  /**
   * Holds a CarouselDao_Impl typed as CarouselDao. getParticipantMenuDao uses the other carousel
   * class, in carouselDao.
   */
  private val carouselDao2: Lazy<CarouselDao> = lazy {
    CarouselDao_Impl(this)
  }

  /**
   * Holds a ChoiceListDao_Impl. getChoiceListDao returns formOptionDao2 instead, so this object is
   * not what that getter hands out.
   */
  private val choiceListDao2: Lazy<ChoiceListDao> = lazy {
    ChoiceListDao_Impl(this)
  }

  /**
   * Holds a BasePresenter2_Impl. getBasePresenter2 returns inputValueDao, a different object of
   * the same declared type.
   */
  private val basePresenter2: Lazy<BasePresenter2> = lazy {
    BasePresenter2_Impl(this)
  }

  /**
   * Holds the InteractionDao_Impl that getInteractionDao returns.
   */
  private val interactionDao2: Lazy<InteractionDao> = lazy {
    InteractionDao_Impl(this)
  }

  /**
   * Holds the StreamingTokenDao_Impl that getStreamingTokenDao returns.
   */
  private val streamingTokenDao2: Lazy<StreamingTokenDao> = lazy {
    StreamingTokenDao_Impl(this)
  }

  /**
   * Holds the UnknownEntryDao_Impl that getUnknownEntryDao returns.
   */
  private val unknownEntryDao2: Lazy<UnknownEntryDao> = lazy {
    UnknownEntryDao_Impl(this)
  }

  /**
   * Holds the TextInputDao_Impl that getTextInputDao returns.
   */
  private val textInputDao2: Lazy<TextInputDao> = lazy {
    TextInputDao_Impl(this)
  }

  /**
   * Holds the second FormOptionDao_Impl, typed as FormOptionDao, which getChoiceListDao returns.
   */
  private val formOptionDao2: Lazy<FormOptionDao> = lazy {
    FormOptionDao_Impl(this)
  }

  /**
   * Holds the second FormOptionSelectionDao_Impl, typed as FormOptionSelectionDao, which
   * getFormOptionDao returns.
   */
  private val formOptionSelectionDao2: Lazy<FormOptionSelectionDao> = lazy {
    FormOptionSelectionDao_Impl(this)
  }

  /**
   * Holds the ExperienceTypeChoiceDaoBase_Impl that getMessageDao returns.
   */
  private val experienceTypeChoiceDaoBase: Lazy<ExperienceTypeChoiceDaoBase> = lazy {
    ExperienceTypeChoiceDaoBase_Impl(this)
  }

  /**
   * Holds the WebViewDao2_Impl that getWebViewDao returns.
   */
  private val webViewDao: Lazy<WebViewDao2> = lazy {
    WebViewDao2_Impl(this)
  }

  /**
   * Holds the second RichLinkDao_Impl, typed as RichLinkDao, which getRichLinkDao returns.
   */
  private val richLinkDao2: Lazy<RichLinkDao> = lazy {
    RichLinkDao_Impl(this)
  }

  /**
   * Holds the SingleInputSectionDao_Impl that getSingleInputSectionDao returns.
   */
  private val singleInputSectionDao2: Lazy<SingleInputSectionDao> = lazy {
    SingleInputSectionDao_Impl(this)
  }

  /**
   * Holds the DatePickerDao_Impl that getDatePickerDao returns.
   */
  private val datePickerDao2: Lazy<DatePickerDao> = lazy {
    DatePickerDao_Impl(this)
  }

  /**
   * Holds the SelectInputDao_Impl that getSelectInputDao returns.
   */
  private val selectInputDao: Lazy<SelectInputDao> = lazy {
    SelectInputDao_Impl(this)
  }

  /**
   * Holds the FormResponseListDao_Impl that getFormResponseDao returns.
   */
  private val formResponseListDao2: Lazy<FormResponseListDao> = lazy {
    FormResponseListDao_Impl(this)
  }

  /**
   * Holds the second RoutingWorkDao_Impl, typed as RoutingWorkDao, which getRoutingWorkDao
   * returns.
   */
  private val routingWorkDao2: Lazy<RoutingWorkDao> = lazy {
    RoutingWorkDao_Impl(this)
  }

  /**
   * Holds an ExperienceTypeDao_Impl under the ExperienceTypeDao type. getExperienceTypeDao returns
   * a different field, experienceTypeEntryDao.
   */
  private val experienceTypeDaoGetter2: Lazy<ExperienceTypeDao> = lazy {
    ExperienceTypeDao_Impl(this)
  }

  /**
   * Returns the ExperienceTypeEntryDao_Impl from experienceTypeEntryDao. The return type is
   * ExperienceTypeEntryDao, not ExperienceTypeDao, despite the getter's name.
   */
  public override fun getExperienceTypeDao(): ExperienceTypeEntryDao = experienceTypeEntryDao.value

  /**
   * Returns the StreamingTokenDao_Impl from streamingTokenDao2, not the
   * StreamingTokenDao_StreamingTokenDao_Impl held in streamingTokenDao.
   */
  public override fun getStreamingTokenDao(): StreamingTokenDao = streamingTokenDao2.value

  /**
   * Returns the ViewExtensions_Impl from viewExtensions, typed as ViewExtensions. sessionStatusDao
   * holds a different object of that type.
   */
  public override fun getSessionStatusDao(): ViewExtensions = viewExtensions.value

  /**
   * Deletes every row from each listed table while keeping the schema. The true argument tells
   * Room that the schema has foreign keys, so clearing tables in this order is not stopped by
   * references between them. Views are not listed, because they hold no rows of their own. A table
   * added to createAllTables but missing here would keep its rows after a clear.
   */
  public override fun clearAllTables() {
    super.performClear(true, "DatabaseDeployment", "DatabaseParticipant", "DatabaseParticipantMenu",
        "DatabaseConversation", "DatabaseConversationParticipantCrossRef",
        "DatabaseConversationEntryParticipantCrossRef",
        "DatabaseEntriesParticipantCrossRef", "DatabaseNotificationToken",
        "DatabaseConversationEntry", "DatabaseMessage", "DatabaseEntries", "DatabaseRoutingResult",
        "DatabaseRoutingWorkResult", "DatabaseSessionStatusChanged", "DatabaseOptionItem",
        "DatabaseOptionItemCrossRef", "DatabaseAttachment", "DatabaseRichLink", "DatabaseWebView",
        "DatabaseDorveNoField", "DatabaseChoiceListValue", "DatabaseChoiceListCrossRef",
        "DatabaseExperienceType", "DatabaseExperienceTypeChoices",
        "DatabaseExperienceTypeResponse", "DatabaseUnknownEntry", "DatabaseFormInputs",
        "DatabaseSingleInputSection", "DatabaseSelectInput", "DatabaseDatePickerInput",
        "DatabaseTextInput", "DatabaseFormOptionItemCrossRef",
        "DatabaseFormOptionItemSelectionCrossRef", "DatabaseFormResponse", "DatabaseFormError",
        "DatabaseRecordResult", "DatabaseInputValue", "DatabaseCarousel",
        "DatabaseItemWithInteractions", "DatabaseItemWithInteractionsCrossRef",
        "DatabaseStreamingToken", "DatabaseCitation", "DatabaseCitedReference",
        "DatabaseCitedDetails", "DatabaseCitedInlineMetadata", "DatabaseErrorMessage",
        "DatabaseErrorDetail", "DatabaseCancelAction")
  }

  /**
   * Returns the migration objects Room combines with any it is given elsewhere. Room picks the
   * steps it runs by each migration's start and end versions, not by its place in this list. The
   * autoMigrationSpecs map is not read in this method.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out
      AutoMigrationSpec>, AutoMigrationSpec>): MutableList<Migration> {
    val migrations = mutableListOf<Migration>()
    migrations.add(Migration3To4())
    migrations.add(Migration4To5())
    migrations.add(Migration5To6())
    migrations.add(Migration6To7())
    migrations.add(Migration7To8())
    migrations.add(Migration8To9())
    migrations.add(Migration9To10())
    migrations.add(Migration10To11())
    migrations.add(Migration11To12())
    migrations.add(Migration12To13())
    migrations.add(Migration13To14())
    migrations.add(Migration14To15())
    migrations.add(Migration15To16())
    migrations.add(Migration16To17())
    return migrations
  }

  /**
   * Builds the tracker that tells observers which tables changed after writes. Only names in the
   * table list can be observed, so a new table has to be added here too, or queries on it will not
   * refresh.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Would map FTS content tables to their shadow tables. The schema has no FTS tables, so the
    // map stays empty.
    val shadowTablesMap = mutableMapOf<String, String>()
    // Each database view mapped to the tables it reads from
    val viewTables = mutableMapOf<String, MutableSet<String>>()
    // View keys are lower-case view names, each mapped to the tables the view reads. An observer
    // of a view is then told about writes to those tables. For example, a write to
    // DatabaseParticipant reaches observers of DatabaseUnreadMessageConversationEntries, because
    // that view joins DatabaseParticipant.
    viewTables.put("databaseactiveparticipant", mutableSetOf("DatabaseEntriesParticipantCrossRef", "DatabaseEntries", "DatabaseConversationEntry"))
    viewTables.put("databasechoicesresponse", mutableSetOf("DatabaseOptionItemCrossRef", "DatabaseConversationEntry", "DatabaseMessage"))
    // The set lists all four tables the unread view joins, including the inner subquery's
    // DatabaseConversationEntry. If a view starts reading another table, that table has to be
    // added to its set here, or observers will miss those changes.
    viewTables.put("databaseunreadmessageconversationentries", mutableSetOf("DatabaseConversationEntry", "DatabaseConversationEntryParticipantCrossRef", "DatabaseParticipant", "DatabaseConversation"))
    return InvalidationTracker(this, shadowTablesMap, viewTables, "DatabaseDeployment",
        "DatabaseParticipant", "DatabaseParticipantMenu", "DatabaseConversation",
        "DatabaseConversationParticipantCrossRef", "DatabaseConversationEntryParticipantCrossRef",
        "DatabaseEntriesParticipantCrossRef", "DatabaseNotificationToken",
        "DatabaseConversationEntry", "DatabaseMessage", "DatabaseEntries", "DatabaseRoutingResult",
        "DatabaseRoutingWorkResult", "DatabaseSessionStatusChanged", "DatabaseOptionItem",
        "DatabaseOptionItemCrossRef", "DatabaseAttachment", "DatabaseRichLink", "DatabaseWebView",
        "DatabaseDorveNoField", "DatabaseChoiceListValue", "DatabaseChoiceListCrossRef",
        "DatabaseExperienceType", "DatabaseExperienceTypeChoices",
        "DatabaseExperienceTypeResponse", "DatabaseUnknownEntry", "DatabaseFormInputs",
        "DatabaseSingleInputSection", "DatabaseSelectInput", "DatabaseDatePickerInput",
        "DatabaseTextInput", "DatabaseFormOptionItemCrossRef",
        "DatabaseFormOptionItemSelectionCrossRef", "DatabaseFormResponse", "DatabaseFormError",
        "DatabaseRecordResult", "DatabaseInputValue", "DatabaseCarousel",
        "DatabaseItemWithInteractions", "DatabaseItemWithInteractionsCrossRef",
        "DatabaseStreamingToken", "DatabaseCitation", "DatabaseCitedReference",
        "DatabaseCitedDetails", "DatabaseCitedInlineMetadata", "DatabaseErrorMessage",
        "DatabaseErrorDetail", "DatabaseCancelAction")
  }

  /**
   * Returns the AttachmentDaoBase_Impl from attachmentDaoBase, not the EntryDao_Dao_Impl held
   * under the same type in conversationEntryDao2.
   */
  public override fun getFormDao(): AttachmentDaoBase = attachmentDaoBase.value

  /**
   * Returns the SingleInputSectionDao_Impl from singleInputSectionDao2. singleInputSectionDao
   * holds another class under the ConversationSummaryDao type.
   */
  public override fun getSingleInputSectionDao(): SingleInputSectionDao = singleInputSectionDao2.value

  /**
   * Returns the WebViewDaoBase_Impl from webViewDaoBase. The getWebViewDaoBase getter returns
   * formErrorDao under the same type, so the two getters hand out different objects.
   */
  public override fun getFormErrorDao(): WebViewDaoBase = webViewDaoBase.value

  /**
   * Returns an empty set, so Room needs no AutoMigrationSpec instances for this database.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): MutableSet<KClass<out
      AutoMigrationSpec>> {
    val autoMigrationSpecsSet = mutableSetOf<KClass<out AutoMigrationSpec>>()
    return autoMigrationSpecsSet
  }

  /**
   * Maps each DAO interface to the type converter classes its implementation declares through
   * getRequiredConverters. Room uses this map to check that any converter a DAO needs was supplied
   * when the database was built. Some keys, such as ChoiceListValueDao and CarouselItemDao, have
   * no lazy field in this class, but their entries are still part of the check.
   */
  protected override fun getRequiredTypeConverterClasses(): MutableMap<KClass<*>,
      List<KClass<*>>> {
    val typeConvertersMap = mutableMapOf<KClass<*>, List<KClass<*>>>()
    typeConvertersMap.put(DeploymentDao::class, DeploymentDao_Impl.getRequiredConverters())
    typeConvertersMap.put(ParticipantDao::class, ParticipantDao_Impl.getRequiredConverters())
    // Keyed by ConversationEntryDao, with converters from ConversationEntryDao_Impl, the same
    // class conversationEntryDao builds under the BaseDatabaseDao type.
    typeConvertersMap.put(ConversationEntryDao::class,
        ConversationEntryDao_Impl.getRequiredConverters())
    typeConvertersMap.put(ParticipantQueryDao::class,
        ParticipantQueryDao_Impl.getRequiredConverters())
    typeConvertersMap.put(ConversationIdDao::class, ConversationIdDao_Impl.getRequiredConverters())
    typeConvertersMap.put(ConversationParticipantDao::class,
        ConversationParticipantDao_Impl.getRequiredConverters())
    typeConvertersMap.put(ConversationDao::class, ConversationDao_Impl.getRequiredConverters())
    typeConvertersMap.put(BaseDatabaseDao::class, BaseDatabaseDao_Impl.getRequiredConverters())
    typeConvertersMap.put(ConversationEntryStore::class,
        ConversationEntryStore_Impl.getRequiredConverters())
    typeConvertersMap.put(BaseMessageDao::class, BaseMessageDao_Impl.getRequiredConverters())
    typeConvertersMap.put(SearchLandingState::class, SearchLandingState_Impl.getRequiredConverters())
    typeConvertersMap.put(DorveNoFieldDao::class, DorveNoFieldDao_Impl.getRequiredConverters())
    typeConvertersMap.put(ConversationMessageDao::class,
        ConversationMessageDao_Impl.getRequiredConverters())
    typeConvertersMap.put(CitationDao::class, CitationDao_Impl.getRequiredConverters())
    typeConvertersMap.put(ExperienceTypeEntryDao::class,
        ExperienceTypeEntryDao_Impl.getRequiredConverters())
    typeConvertersMap.put(AttachmentDaoBase::class, AttachmentDaoBase_Impl.getRequiredConverters())
    typeConvertersMap.put(FormInputsDao::class, FormInputsDao_Impl.getRequiredConverters())
    typeConvertersMap.put(FormResponseDao::class, FormResponseDao_Impl.getRequiredConverters())
    typeConvertersMap.put(WebViewDaoBase::class, WebViewDaoBase_Impl.getRequiredConverters())
    typeConvertersMap.put(AccountApplicationMapper::class,
        AccountApplicationMapper_Impl.getRequiredConverters())
    typeConvertersMap.put(CitationListDao::class, CitationListDao_Impl.getRequiredConverters())
    typeConvertersMap.put(ViewExtensions::class, ViewExtensions_Impl.getRequiredConverters())
    typeConvertersMap.put(CarouselDao::class, CarouselDao_Impl.getRequiredConverters())
    typeConvertersMap.put(ChoiceListDao::class, ChoiceListDao_Impl.getRequiredConverters())
    typeConvertersMap.put(BasePresenter2::class, BasePresenter2_Impl.getRequiredConverters())
    typeConvertersMap.put(InteractionDao::class, InteractionDao_Impl.getRequiredConverters())
    typeConvertersMap.put(StreamingTokenDao::class, StreamingTokenDao_Impl.getRequiredConverters())
    typeConvertersMap.put(ChoiceListValueDao::class,
        ChoiceListValueDao_Impl.getRequiredConverters())
    typeConvertersMap.put(CarouselItemDao::class, CarouselItemDao_Impl.getRequiredConverters())
    typeConvertersMap.put(InteractionItemDao::class,
        InteractionItemDao_Impl.getRequiredConverters())
    typeConvertersMap.put(ChoiceListCrossRefDao::class,
        ChoiceListCrossRefDao_Impl.getRequiredConverters())
    typeConvertersMap.put(UnknownEntryDao::class, UnknownEntryDao_Impl.getRequiredConverters())
    typeConvertersMap.put(TextInputDao::class, TextInputDao_Impl.getRequiredConverters())
    typeConvertersMap.put(FormOptionDao::class, FormOptionDao_Impl.getRequiredConverters())
    typeConvertersMap.put(FormOptionSelectionDao::class,
        FormOptionSelectionDao_Impl.getRequiredConverters())
    typeConvertersMap.put(ExperienceTypeChoiceDao::class,
        ExperienceTypeChoiceDao_Impl.getRequiredConverters())
    typeConvertersMap.put(ExperienceTypeChoiceDaoBase::class,
        ExperienceTypeChoiceDaoBase_Impl.getRequiredConverters())
    typeConvertersMap.put(ExperienceTypeResponseDao::class,
        ExperienceTypeResponseDao_Impl.getRequiredConverters())
    typeConvertersMap.put(WebViewDao2::class, WebViewDao2_Impl.getRequiredConverters())
    typeConvertersMap.put(RichLinkDao::class, RichLinkDao_Impl.getRequiredConverters())
    typeConvertersMap.put(SingleInputSectionDao::class,
        SingleInputSectionDao_Impl.getRequiredConverters())
    typeConvertersMap.put(DatePickerDao::class, DatePickerDao_Impl.getRequiredConverters())
    typeConvertersMap.put(SelectInputDao::class, SelectInputDao_Impl.getRequiredConverters())
    typeConvertersMap.put(FormResponseListDao::class,
        FormResponseListDao_Impl.getRequiredConverters())
    typeConvertersMap.put(InputValueDao::class, InputValueDao_Impl.getRequiredConverters())
    // Keyed by RecordResultDao, but with the converter list of RecordResultDao_Impl. The object
    // getRecordResultDao returns is built by FormResultDao_Impl.
    typeConvertersMap.put(RecordResultDao::class, RecordResultDao_Impl.getRequiredConverters())
    typeConvertersMap.put(FormErrorListDao::class, FormErrorListDao_Impl.getRequiredConverters())
    typeConvertersMap.put(RoutingWorkDao::class, RoutingWorkDao_Impl.getRequiredConverters())
    typeConvertersMap.put(ExperienceTypeDao::class, ExperienceTypeDao_Impl.getRequiredConverters())
    // Returns the filled map, with one entry per put above. Putting the same key twice would keep
    // only the later list.
    return typeConvertersMap
  }

  /**
   * Returns the ParticipantQueryDao_Impl from participantQueryDao. The ParticipantDao interface is
   * listed in the converter map, but this getter's type is ParticipantQueryDao.
   */
  public override fun getParticipantDao(): ParticipantQueryDao = participantQueryDao.value

  /**
   * Returns the ConversationDao_Impl from entriesDao2, not the EntriesDao_Impl held under the same
   * ConversationDao type in entriesDao.
   */
  public override fun getEntriesDao(): ConversationDao = entriesDao2.value

  /**
   * Returns the ConversationEntryStore_Impl from conversationEntryStore rather than the
   * RoutingDao_Impl in routingDao.
   */
  public override fun getRoutingDao(): ConversationEntryStore = conversationEntryStore.value

  /**
   * Returns the SelectInputDao_Impl from selectInputDao, which is built on first call.
   */
  public override fun getSelectInputDao(): SelectInputDao = selectInputDao.value

  /**
   * Returns the DatePickerDao_Impl from datePickerDao2, not the DatePickerDao_DatePickerDao_Impl
   * in datePickerDao.
   */
  public override fun getDatePickerDao(): DatePickerDao = datePickerDao2.value

  /**
   * Returns the InteractionDao_Impl from interactionDao2, not the
   * InteractionDao_InteractionDao_Impl in interactionDao.
   */
  public override fun getInteractionDao(): InteractionDao = interactionDao2.value

  /**
   * Returns the DeploymentDao_Impl from deploymentDao2. deploymentDao holds a
   * DeploymentDao_Dao_Impl under another type.
   */
  public override fun getDeploymentDao(): DeploymentDao = deploymentDao2.value

  /**
   * This yields the FormResponseListDao. The FormResponseDao in formResponseDao2 is a separate
   * instance.
   */
  public override fun getFormResponseDao(): FormResponseListDao = formResponseListDao2.value

  /**
   * Returns the SearchLandingState_Impl from searchLandingState, typed as SearchLandingState. The
   * AttachmentDao_Impl in attachmentDao is not what this getter hands out.
   */
  public override fun getAttachmentDao(): SearchLandingState = searchLandingState.value

  /**
   * Returns the RichLinkDao_Impl from richLinkDao2, typed as RichLinkDao. The instance in
   * richLinkDao is separate.
   */
  public override fun getRichLinkDao(): RichLinkDao = richLinkDao2.value

  /**
   * Returns the WebViewDao2_Impl from webViewDao.
   */
  public override fun getWebViewDao(): WebViewDao2 = webViewDao.value

  /**
   * The name says message, but the instance is the ExperienceTypeChoiceDaoBase from experienceTypeChoiceDaoBase.
   * The BaseMessageDao lives in messageDao2.
   */
  public override fun getMessageDao(): ExperienceTypeChoiceDaoBase = experienceTypeChoiceDaoBase.value

  /**
   * Returns the RoutingWorkDao_Impl from routingWorkDao2. The instance in routingWorkDao is a
   * separate object of the same class.
   */
  public override fun getRoutingWorkDao(): RoutingWorkDao = routingWorkDao2.value

  /**
   * This yields the ConversationParticipantDao. The BaseDatabaseDao held in baseDatabaseDao is a
   * different object.
   */
  public override fun getConversationDao(): ConversationParticipantDao =
      conversationParticipantDao2.value

  /**
   * Returns the UnknownEntryDao_Impl from unknownEntryDao2, not the
   * UnknownEntryDao_UnknownEntryDao_Impl in unknownEntryDao.
   */
  public override fun getUnknownEntryDao(): UnknownEntryDao = unknownEntryDao2.value

  /**
   * The name says choice list, but the instance is FormOptionDao. The ChoiceListDao in
   * choiceListDao2 is separate.
   */
  public override fun getChoiceListDao(): FormOptionDao = formOptionDao2.value

  /**
   * Returns the FormOptionSelectionDao_Impl from formOptionSelectionDao2. The return type is
   * FormOptionSelectionDao even though the getter says FormOptionDao.
   */
  public override fun getFormOptionDao(): FormOptionSelectionDao = formOptionSelectionDao2.value

  /**
   * Returns the TextInputDao_Impl from textInputDao2, not the TextInputDao_TextInputDao_Impl in
   * textInputDao.
   */
  public override fun getTextInputDao(): TextInputDao = textInputDao2.value

}

