package com.salesforce.android.smi.database.room

import androidx.room.InvalidationTracker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import app.conversation.dao.BaseDatabaseDao
import conversation.BaseDatabaseDao_Impl
import conversation.BaseMessageDao
import conversation.BaseMessageDao_Impl
import conversation.CitationDao
import conversation.CitationDao_Impl
import conversation.ConversationDao
import conversation.ConversationDao_Impl
import app.conversation.dao.ConversationEntryDao
import conversation.ConversationEntryDao_Impl
import app.conversation.dao.ConversationEntryStore
import conversation.ConversationEntryStore_Impl
import app.conversation.dao.ConversationIdDao
import conversation.ConversationIdDao_Impl
import app.conversation.dao.ConversationMessageDao
import conversation.ConversationMessageDao_Impl
import conversation.ConversationParticipantDao
import conversation.ConversationParticipantDao_Impl
import conversation.DeploymentDao
import conversation.DeploymentDao_Impl
import conversation.ExperienceTypeEntryDao
import conversation.ExperienceTypeEntryDao_Impl
import app.conversation.dao.ParticipantDao
import conversation.ParticipantDao_Impl
import conversation.ParticipantQueryDao
import conversation.ParticipantQueryDao_Impl
import conversation.DorveNoFieldDao
import conversation.DorveNoFieldDao_Impl
import conversation.SearchLandingState
import conversation.SearchLandingState_Impl
import conversation.SingleInputSectionDao
import conversation.SingleInputSectionDao_Impl
import conversation.ViewExtensions
import conversation.ViewExtensions_Impl
import experience.storage.ExperienceTypeChoiceDao
import experience.storage.ExperienceTypeChoiceDaoBase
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
import input.RecordResultDao
import input.RecordResultDao_Impl
import input.SelectInputDao
import input.SelectInputDao_Impl
import message.FormOptionDao
import message.FormOptionDao_Impl
import message.FormOptionSelectionDao
import message.FormOptionSelectionDao_Impl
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
import richlink.RichLinkDao_Impl
import richlink.WebViewDao2
import richlink.WebViewDao2_Impl
import routing.RoutingWorkDao
import routing.RoutingWorkDao_Impl
import session.BasePresenter2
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
import storage.AccountApplicationMapper
import storage.AccountApplicationMapper_Impl
import app.storage.room.AttachmentDaoBase
import storage.AttachmentDaoBase_Impl
import storage.CitationListDao
import storage.CitationListDao_Impl
import storage.FormInputsDao
import storage.FormInputsDao_Impl
import storage.FormResponseDao
import storage.FormResponseDao_Impl
import app.storage.room.WebViewDaoBase
import storage.WebViewDaoBase_Impl
import kotlin.Lazy
import kotlin.reflect.KClass

/**
 * Room database implementation. Every DAO is built lazily from this instance and reused, so all
 * queries go through the one open database these DAOs were built with.
 */
@Suppress("UNCHECKED_CAST")
class CoreDatabase_Impl : CoreDatabase() {
  /**
   * Kotlin's lazy defaults to synchronized initialization, so concurrent first calls still produce
   * one DAO per field. The same pattern holds for every field below.
   */
  private val deploymentDao: Lazy<DeploymentDao> = lazy {
    DeploymentDao_Impl(this)
  }

  private val participantQueryDao: Lazy<ParticipantQueryDao> = lazy {
    ParticipantQueryDao_Impl(this)
  }

  private val conversationIdDao: Lazy<ConversationIdDao> = lazy {
    ConversationIdDao_Impl(this)
  }

  private val conversationParticipantDao: Lazy<ConversationParticipantDao> = lazy {
    ConversationParticipantDao_Impl(this)
  }

  private val entriesDao: Lazy<ConversationDao> = lazy {
    ConversationDao_Impl(this)
  }

  private val conversationDao: Lazy<BaseDatabaseDao> = lazy {
    BaseDatabaseDao_Impl(this)
  }

  private val routingDao: Lazy<ConversationEntryStore> = lazy {
    ConversationEntryStore_Impl(this)
  }

  private val messageDao2: Lazy<BaseMessageDao> = lazy {
    BaseMessageDao_Impl(this)
  }

  private val searchLandingState: Lazy<SearchLandingState> = lazy {
    SearchLandingState_Impl(this)
  }

  private val dorveNoFieldDao: Lazy<DorveNoFieldDao> = lazy {
    DorveNoFieldDao_Impl(this)
  }

  private val citationDao: Lazy<CitationDao> = lazy {
    CitationDao_Impl(this)
  }

  private val experienceTypeDao: Lazy<ExperienceTypeEntryDao> = lazy {
    ExperienceTypeEntryDao_Impl(this)
  }

  private val attachmentDaoBase: Lazy<AttachmentDaoBase> = lazy {
    AttachmentDaoBase_Impl(this)
  }

  private val formInputsDao: Lazy<FormInputsDao> = lazy {
    FormInputsDao_Impl(this)
  }

  private val formResponseDao: Lazy<FormResponseDao> = lazy {
    FormResponseDao_Impl(this)
  }

  private val formErrorDao: Lazy<WebViewDaoBase> = lazy {
    WebViewDaoBase_Impl(this)
  }

  private val accountApplicationMapper: Lazy<AccountApplicationMapper> = lazy {
    AccountApplicationMapper_Impl(this)
  }

  private val citationListDao: Lazy<CitationListDao> = lazy {
    CitationListDao_Impl(this)
  }

  private val sessionStatusDao: Lazy<ViewExtensions> = lazy {
    ViewExtensions_Impl(this)
  }

  private val carouselDao: Lazy<CarouselDao> = lazy {
    CarouselDao_Impl(this)
  }

  private val choiceListDao: Lazy<ChoiceListDao> = lazy {
    ChoiceListDao_Impl(this)
  }

  private val basePresenter2: Lazy<BasePresenter2> = lazy {
    BasePresenter2_Impl(this)
  }

  private val interactionDao: Lazy<InteractionDao> = lazy {
    InteractionDao_Impl(this)
  }

  private val streamingTokenDao: Lazy<StreamingTokenDao> = lazy {
    StreamingTokenDao_Impl(this)
  }

  private val unknownEntryDao: Lazy<UnknownEntryDao> = lazy {
    UnknownEntryDao_Impl(this)
  }

  private val textInputDao: Lazy<TextInputDao> = lazy {
    TextInputDao_Impl(this)
  }

  private val formOptionDao: Lazy<FormOptionDao> = lazy {
    FormOptionDao_Impl(this)
  }

  private val formOptionSelectionDao: Lazy<FormOptionSelectionDao> = lazy {
    FormOptionSelectionDao_Impl(this)
  }

  private val messageDao: Lazy<ExperienceTypeChoiceDaoBase> = lazy {
    ExperienceTypeChoiceDaoBase_Impl(this)
  }

  private val webViewDao: Lazy<WebViewDao2> = lazy {
    WebViewDao2_Impl(this)
  }

  private val richLinkDao: Lazy<RichLinkDao> = lazy {
    RichLinkDao_Impl(this)
  }

  private val singleInputSectionDao: Lazy<SingleInputSectionDao> = lazy {
    SingleInputSectionDao_Impl(this)
  }

  private val datePickerDao: Lazy<DatePickerDao> = lazy {
    DatePickerDao_Impl(this)
  }

  private val selectInputDao: Lazy<SelectInputDao> = lazy {
    SelectInputDao_Impl(this)
  }

  private val formResponseListDao: Lazy<FormResponseListDao> = lazy {
    FormResponseListDao_Impl(this)
  }

  private val routingWorkDao: Lazy<RoutingWorkDao> = lazy {
    RoutingWorkDao_Impl(this)
  }

  private val experienceTypeDaoGetter: Lazy<ExperienceTypeDao> = lazy {
    ExperienceTypeDao_Impl(this)
  }

  /**
   * Each getter returns the single instance held in the field it reads. The return type, not the
   * method name, says which DAO a caller gets. For example, getAttachmentDao yields
   * SearchLandingState and getChoiceListDao yields FormOptionDao.
   */
  public override fun getExperienceTypeDao(): ExperienceTypeEntryDao = experienceTypeDao.value

  public override fun getStreamingTokenDao(): StreamingTokenDao = streamingTokenDao.value

  public override fun getSessionStatusDao(): ViewExtensions = sessionStatusDao.value

  /**
   * This returns the CitationListDao, not the CitationDao held in citationDao; those are two
   * separate instances.
   */
  public override fun getCitationDao(): CitationListDao = citationListDao.value

  /**
   * The first argument tells Room the schema has foreign keys. Room then turns enforcement off
   * while deleting and back on afterwards, so the order of names here carries no
   * parent-before-child rule. A table missing from this list keeps its rows after a clear, so the
   * list must match the tracker's list below.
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
   * Room selects migrations by their start and end versions, not by position in this list.
   * Upgrading from 12 would chain the five steps from Migration12To13 through Migration16To17,
   * assuming each covers the versions in its name. The autoMigrationSpecs argument is never read,
   * which matches the empty set returned by getRequiredAutoMigrationSpecClasses.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out
      AutoMigrationSpec>, AutoMigrationSpec>): MutableList<Migration> {
    val migrations = mutableListOf<Migration>()
    // No entry starts below 3, so this list offers no path from versions 1 or 2.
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

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Left empty because no table here needs an FTS shadow table mapped to it.
    val shadowTablesMap = mutableMapOf<String, String>()
    // Each database view mapped to the tables it reads from
    val viewTables = mutableMapOf<String, MutableSet<String>>()
    // View names are lowercase because Room lowercases names before looking them up. An observer
    // of a view is notified when any table in its set changes. If a view's query starts reading
    // another table without it being added here, those observers miss that table's writes.
    viewTables.put("databaseactiveparticipant", mutableSetOf("DatabaseEntriesParticipantCrossRef", "DatabaseEntries", "DatabaseConversationEntry"))
    viewTables.put("databasechoicesresponse", mutableSetOf("DatabaseOptionItemCrossRef", "DatabaseConversationEntry", "DatabaseMessage"))
    viewTables.put("databaseunreadmessageconversationentries", mutableSetOf("DatabaseConversationEntry", "DatabaseConversationEntryParticipantCrossRef", "DatabaseParticipant", "DatabaseConversation"))
    // These must be the exact table names of every entity. A table left out cannot be observed,
    // and queries reading it never refresh. This list and the one in clearAllTables are the same
    // names in the same order.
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

  public override fun getFormDao(): AttachmentDaoBase = attachmentDaoBase.value

  public override fun getSingleInputSectionDao(): SingleInputSectionDao = singleInputSectionDao.value

  public override fun getFormErrorDao(): WebViewDaoBase = formErrorDao.value

  /**
   * This set is empty because createAutoMigrations uses no specs. An auto migration that needs a
   * spec class would have to list it here.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): MutableSet<KClass<out
      AutoMigrationSpec>> = mutableSetOf()

  /**
   * Maps each DAO interface to the type converters its queries need, so Room can check at build
   * time that every required converter was supplied. The keys cover interfaces with no getter here
   * as well, such as ParticipantDao and ConversationMessageDao. Because the map is keyed by class,
   * putting an interface twice would silently replace its earlier list; each interface appears
   * once.
   */
  protected override fun getRequiredTypeConverterClasses(): MutableMap<KClass<*>,
      List<KClass<*>>> {
    val typeConvertersMap = mutableMapOf<KClass<*>, List<KClass<*>>>()
    typeConvertersMap.put(DeploymentDao::class, DeploymentDao_Impl.getRequiredConverters())
    typeConvertersMap.put(ParticipantDao::class, ParticipantDao_Impl.getRequiredConverters())
    // ConversationEntryDao and the other interfaces from app.conversation.dao are keyed here by
    // their own class, while the _Impl that supplies the list comes from the conversation package.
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
    // AttachmentDaoBase is registered here under its own class. getFormDao hands out this same
    // interface, while getAttachmentDao hands out SearchLandingState.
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
    // ExperienceTypeChoiceDao and ExperienceTypeChoiceDaoBase are distinct keys with distinct
    // _Impl converter lists. getMessageDao exposes only the Base one.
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
    typeConvertersMap.put(RecordResultDao::class, RecordResultDao_Impl.getRequiredConverters())
    typeConvertersMap.put(FormErrorListDao::class, FormErrorListDao_Impl.getRequiredConverters())
    typeConvertersMap.put(RoutingWorkDao::class, RoutingWorkDao_Impl.getRequiredConverters())
    // ExperienceTypeDao is a different interface from the ExperienceTypeEntryDao returned by
    // getExperienceTypeDao, and each gets its own entry.
    typeConvertersMap.put(ExperienceTypeDao::class, ExperienceTypeDao_Impl.getRequiredConverters())
    return typeConvertersMap
  }

  public override fun getParticipantDao(): ParticipantQueryDao = participantQueryDao.value

  public override fun getEntriesDao(): ConversationDao = entriesDao.value

  public override fun getRoutingDao(): ConversationEntryStore = routingDao.value

  public override fun getSelectInputDao(): SelectInputDao = selectInputDao.value

  public override fun getDatePickerDao(): DatePickerDao = datePickerDao.value

  public override fun getInteractionDao(): InteractionDao = interactionDao.value

  public override fun getDeploymentDao(): DeploymentDao = deploymentDao.value

  /**
   * This yields the FormResponseListDao. The FormResponseDao in formResponseDao is a separate
   * instance.
   */
  public override fun getFormResponseDao(): FormResponseListDao = formResponseListDao.value

  public override fun getAttachmentDao(): SearchLandingState = searchLandingState.value

  public override fun getRichLinkDao(): RichLinkDao = richLinkDao.value

  public override fun getWebViewDao(): WebViewDao2 = webViewDao.value

  /**
   * The name says message, but the instance is the ExperienceTypeChoiceDaoBase from messageDao.
   * The BaseMessageDao lives in messageDao2.
   */
  public override fun getMessageDao(): ExperienceTypeChoiceDaoBase = messageDao.value

  public override fun getRoutingWorkDao(): RoutingWorkDao = routingWorkDao.value

  /**
   * This yields the ConversationParticipantDao. The BaseDatabaseDao held in conversationDao is a
   * different object.
   */
  public override fun getConversationDao(): ConversationParticipantDao =
      conversationParticipantDao.value

  public override fun getUnknownEntryDao(): UnknownEntryDao = unknownEntryDao.value

  /**
   * The name says choice list, but the instance is FormOptionDao. The ChoiceListDao in
   * choiceListDao is separate.
   */
  public override fun getChoiceListDao(): FormOptionDao = formOptionDao.value

  /**
   * The name says form option, but the instance is FormOptionSelectionDao, not the FormOptionDao
   * returned by getChoiceListDao.
   */
  public override fun getFormOptionDao(): FormOptionSelectionDao = formOptionSelectionDao.value

  public override fun getTextInputDao(): TextInputDao = textInputDao.value
}
