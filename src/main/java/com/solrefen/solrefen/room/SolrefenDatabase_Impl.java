/*
 * Concrete Room database class that defines the on-disk SQLite schema, checks an existing file
 * against that schema, empties it on request and hands out one lazily built DAO per interface.
 * createOpenHelper wraps a RoomOpenHelper delegate: createAllTables builds the tables and indices
 * and stamps room_master_table with the identity hash, and onValidateSchema plus its five numbered
 * helpers compare each live table with the expected columns and indices, stopping at the first
 * mismatch. The same table names appear again in dropAllTables, createInvalidationTracker and
 * clearAllTables, so a table that is added or renamed has to change in all of them and in the
 * validation chain. Each DAO getter uses double-checked locking on a volatile field, and
 * getRequiredTypeConverters tells Room which converter classes each DAO implementation needs.
 */
package com.solrefen.solrefen.room;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.room.dao.AccessRightDao;
import app.room.dao.AccessRightDaoImpl;
import app.room.dao.ActivtDao;
import app.room.dao.ActivtDaoImpl;
import app.room.dao.ChapterDao;
import app.room.dao.ChapterDaoImpl;
import app.room.dao.ContactDetailsDao;
import app.room.dao.ContactDetailsDaoImpl;
import app.room.dao.ContactIssueTypeDao;
import app.room.dao.ContactIssueTypeDaoImpl;
import app.room.dao.CustomFieldDao;
import app.room.dao.CustomFieldDaoImpl;
import app.room.dao.CustomFieldItemDao;
import app.room.dao.CustomFieldItemDaoImpl;
import app.room.dao.DocumentDao;
import app.room.dao.DocumentDaoImpl;
import app.room.dao.DocumentManuallyUnloadedDaoImpl;
import app.room.dao.DocumentPreloadDao;
import app.room.dao.DocumentPreloadDaoImpl;
import app.room.dao.DrawingDao;
import app.room.dao.DrawingDaoImpl;
import app.room.dao.EmployeeDao;
import app.room.dao.EmployeeDaoImpl;
import app.room.dao.FilterDao;
import app.room.dao.FilterDaoImpl;
import app.room.dao.FolderDao;
import app.room.dao.FolderDaoImpl;
import app.room.dao.FolderVisibilityDao;
import app.room.dao.FolderVisibilityDaoImpl;
import app.room.dao.FormDao;
import app.room.dao.FormDaoImpl;
import app.room.dao.FormFilterCombinationDao;
import app.room.dao.FormFilterCombinationDaoImpl;
import app.room.dao.FormFilterDao;
import app.room.dao.FormFilterPropertyDaoImpl;
import app.room.dao.FormItemDao;
import app.room.dao.FormItemDaoImpl;
import app.room.dao.FormQuestionDao;
import app.room.dao.FormQuestionDaoImpl;
import app.room.dao.FormSectionDao;
import app.room.dao.FormSectionDaoImpl;
import app.room.dao.FormSectionRuleDao;
import app.room.dao.FormSectionRuleDaoImpl;
import app.room.dao.FormSignatureDao;
import app.room.dao.FormSignatureDaoImpl;
import app.room.dao.FormSignatureRuleDao;
import app.room.dao.FormSignatureRuleDaoImpl;
import app.room.dao.FormTemplateDao;
import app.room.dao.FormTemplateDaoImpl;
import app.room.dao.IssueTypeDao;
import app.room.dao.IssueTypeDaoImpl;
import app.room.dao.LicenseDao;
import app.room.dao.LicenseDaoImpl;
import app.room.dao.LinkedFormItemDao;
import app.room.dao.LinkedFormItemDaoImpl;
import app.room.dao.LocalEntityToUploadDaoImpl;
import app.room.dao.LocalUploadPriorityDaoImpl;
import app.room.dao.ManuallyUnloadedDocumentDao;
import app.room.dao.MeetingConcernDao;
import app.room.dao.MeetingConcernDaoImpl;
import app.room.dao.MeetingDao;
import app.room.dao.MeetingDaoImpl;
import app.room.dao.MeetingDocumentDao;
import app.room.dao.MeetingDocumentDaoImpl;
import app.room.dao.MeetingPreloadDao;
import app.room.dao.MeetingPreloadDaoImpl;
import app.room.dao.MeetingReportDaoImpl;
import app.room.dao.MeetingReportTemplateDao;
import app.room.dao.ModuleDao;
import app.room.dao.ModuleDaoImpl;
import app.room.dao.NoteBaseLinkDao;
import app.room.dao.NoteBaseLinkDaoImpl;
import app.room.dao.NoteCommentDao;
import app.room.dao.NoteCommentDaoImpl;
import app.room.dao.NoteDao;
import app.room.dao.NoteDaoImpl;
import app.room.dao.NoteDocumentDao;
import app.room.dao.NoteDocumentDaoImpl;
import app.room.dao.NoteInChargeDao;
import app.room.dao.NoteInChargeDaoImpl;
import app.room.dao.NoteProjectStatusDao;
import app.room.dao.NoteProjectStatusDaoImpl;
import app.room.dao.NoteToMarkAsReadDao;
import app.room.dao.NoteToMarkAsReadDaoImpl;
import app.room.dao.PackageDao;
import app.room.dao.PackageDao_Impl;
import app.room.dao.PageDao;
import app.room.dao.PageDaoImpl;
import app.room.dao.ParentCellDao;
import app.room.dao.ParentCellDaoImpl;
import app.room.dao.PersonDao;
import app.room.dao.PersonDaoImpl;
import app.room.dao.ProcessStatusHistoryDao;
import app.room.dao.ProcessStatusHistoryDaoImpl;
import app.room.dao.ProjectDao;
import app.room.dao.ProjectDaoImpl;
import app.room.dao.ProjectReportTemplateDao;
import app.room.dao.ProjectReportTemplateDaoImpl;
import app.room.dao.ReportColumnDefDao;
import app.room.dao.ReportColumnDefDaoImpl;
import app.room.dao.ReportGroupAndSortDao;
import app.room.dao.ReportGroupAndSortDaoImpl;
import app.room.dao.ReportLogoDao;
import app.room.dao.ReportLogoDaoImpl;
import app.room.dao.ReportNoteColumnDao;
import app.room.dao.ReportNoteColumnDaoImpl;
import app.room.dao.ReportParticipantColumnDao;
import app.room.dao.ReportParticipantColumnDaoImpl;
import app.room.dao.ReportRequestDao;
import app.room.dao.ReportRequestDaoImpl;
import app.room.dao.ReportRequestNoteDao;
import app.room.dao.ReportRequestNoteDaoImpl;
import app.room.dao.ReportTemplateDao;
import app.room.dao.ReportTemplateDaoImpl;
import app.room.dao.SignatureDao;
import app.room.dao.SignatureDaoImpl;
import app.room.dao.SubCellDao;
import app.room.dao.SubCellDaoImpl;
import app.room.dao.TagDao;
import app.room.dao.TagDaoImpl;
import app.room.dao.UploadEntityDao;
import app.room.dao.UploadPriorityDao;
import app.room.dao.UserDao;
import app.room.dao.UserDaoImpl;
import app.room.dao.VersionDao;
import app.room.dao.VersionDaoImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Final subclass of the abstract database type that supplies what Room asks of a concrete
 * database: the open helper, the invalidation tracker, table clearing, DAO instances, and
 * converter and auto-migration metadata. The only mutable state it adds is its DAO fields, and
 * each of them is written at most once, under this object's own monitor.
 */
public final class SolrefenDatabase_Impl extends SolrefenDatabase {
  /**
   * Cached ProjectDao. It stays null until projectDao() first runs and then holds that
   * ProjectDaoImpl for the rest of this object's life, because no code here resets it.
   */
  private volatile ProjectDao _projectDao;

  /**
   * Filled lazily by parentCellDao(). It is volatile so that a thread reading it without the lock
   * still sees a fully constructed ParentCellDaoImpl and not a half-published one.
   */
  private volatile ParentCellDao _parentCellDao;

  /**
   * Holds the SubCellDaoImpl created on the first subCellDao() call. It is null before that call
   * and is never set back to null by this class.
   */
  private volatile SubCellDao _subCellDao;

  /**
   * The single UserDao for this database object. It is published through the volatile write in
   * userDao(), which is what makes that getter's unsynchronized fast-path read valid.
   */
  private volatile UserDao _userDao;

  /**
   * AccessRightDao cache. The field has the interface type, while the object stored is an
   * AccessRightDaoImpl built with this database as its only argument.
   */
  private volatile AccessRightDao _accessRightDao;

  /**
   * Backs noteProjectStatusDao(). A null value means no caller has asked for that DAO yet, and
   * that is the only case in which the getter takes the lock.
   */
  private volatile NoteProjectStatusDao _noteProjectStatusDao;

  /**
   * NoteDao cache shared by all threads. The double-checked null test in noteDao() depends on this
   * field being volatile.
   */
  private volatile NoteDao _noteDao;

  /**
   * Created on demand by noteInChargeDao() and reused afterwards, so a caller that keeps a
   * reference and a caller that fetches again get the same object.
   */
  private volatile NoteInChargeDao _noteInChargeDao;

  /**
   * IssueTypeDao cache, written once inside the synchronized block of issueTypeDao() and read
   * without locking after that.
   */
  private volatile IssueTypeDao _issueTypeDao;

  /**
   * ChapterDao cache. Like the other DAO fields it is filled lazily and not in a constructor, so
   * this class builds no DAO until a getter is called.
   */
  private volatile ChapterDao _chapterDao;

  /**
   * Lazy holder for the ContactDetailsDaoImpl returned by contactDetailsDao(). It is null until
   * the first call and then fixed.
   */
  private volatile ContactDetailsDao _contactDetailsDao;

  /**
   * Lazy holder for the ContactIssueTypeDaoImpl. Its getter reads it outside the lock first and
   * checks it again inside the lock.
   */
  private volatile ContactIssueTypeDao _contactIssueTypeDao;

  /**
   * NoteDocumentDao cache. It is null until noteDocumentDao() runs for the first time on any
   * thread.
   */
  private volatile NoteDocumentDao _noteDocumentDao;

  /**
   * DocumentDao cache filled by documentDao(). Its converter list is registered separately in
   * getRequiredTypeConverters under DocumentDao.class.
   */
  private volatile DocumentDao _documentDao;

  /**
   * SignatureDao cache. It is set once and then returned directly on the fast path without
   * synchronization.
   */
  private volatile SignatureDao _signatureDao;

  /**
   * VersionDao cache. The volatile read keeps later calls to versionDao() free of locking once the
   * instance exists.
   */
  private volatile VersionDao _versionDao;

  /**
   * PageDao cache owned by this database object. A second database object would build and keep its
   * own PageDaoImpl.
   */
  private volatile PageDao _pageDao;

  /**
   * NoteCommentDao cache built by noteCommentDao() and handed to every later caller.
   */
  private volatile NoteCommentDao _noteCommentDao;

  /**
   * CustomFieldDao cache. It is written under the monitor of this database instance, which every
   * DAO getter here shares.
   */
  private volatile CustomFieldDao _customFieldDao;

  /**
   * CustomFieldItemDao cache. It is null until customFieldItemDao() constructs a
   * CustomFieldItemDaoImpl.
   */
  private volatile CustomFieldItemDao _customFieldItemDao;

  /**
   * TagDao cache for tagDao(). The object stored is a TagDaoImpl, even though the table it is
   * named after is called Tags in the schema.
   */
  private volatile TagDao _tagDao;

  /**
   * DrawingDao cache. It is built lazily and then shared by all callers of drawingDao().
   */
  private volatile DrawingDao _drawingDao;

  /**
   * ProjectReportTemplateDao cache filled by projectReportTemplateDao() the first time it is
   * requested.
   */
  private volatile ProjectReportTemplateDao _projectReportTemplateDao;

  /**
   * MeetingReportTemplateDao cache. The getter that fills it instantiates a differently named
   * implementation class, so trace it by this field or the getter, not by the class name.
   */
  private volatile MeetingReportTemplateDao _meetingReportTemplateDao;

  /**
   * EmployeeDao cache. It is populated on first use and kept for the object's lifetime.
   */
  private volatile EmployeeDao _employeeDao;

  /**
   * ProcessStatusHistoryDao cache. processStatusHistoryDao() checks it for null twice, once
   * without the lock and once with it.
   */
  private volatile ProcessStatusHistoryDao _processStatusHistoryDao;

  /**
   * FormDao cache for formDao(). It is volatile like its siblings so the unlocked read observes a
   * complete object.
   */
  private volatile FormDao _formDao;

  /**
   * FormQuestionDao cache for formQuestionDao(). It is set inside the synchronized block only when
   * still null.
   */
  private volatile FormQuestionDao _formQuestionDao;

  /**
   * FormSectionDao cache. It is written once and never cleared here.
   */
  private volatile FormSectionDao _formSectionDao;

  /**
   * FormItemDao cache. It is created lazily and declared volatile for the double-checked read.
   */
  private volatile FormItemDao _formItemDao;

  /**
   * FormSectionRuleDao cache, filled by formSectionRuleDao().
   */
  private volatile FormSectionRuleDao _formSectionRuleDao;

  /**
   * FormSignatureRuleDao cache, filled by formSignatureRuleDao() on first demand.
   */
  private volatile FormSignatureRuleDao _formSignatureRuleDao;

  /**
   * FormSignatureDao cache. It holds the FormSignatureDaoImpl once one has been built.
   */
  private volatile FormSignatureDao _formSignatureDao;

  /**
   * FormTemplateDao cache for formTemplateDao(). Callers share one instance per database object.
   */
  private volatile FormTemplateDao _formTemplateDao;

  /**
   * LinkedFormItemDao cache. It is null until linkedFormItemDao() first runs.
   */
  private volatile LinkedFormItemDao _linkedFormItemDao;

  /**
   * ReportColumnDefDao cache. A single DAO type serves both report column definition tables of the
   * schema through its implementation.
   */
  private volatile ReportColumnDefDao _reportColumnDefDao;

  /**
   * ReportGroupAndSortDao cache, created lazily by reportGroupAndSortDao().
   */
  private volatile ReportGroupAndSortDao _reportGroupAndSortDao;

  /**
   * ReportNoteColumnDao cache, created lazily by reportNoteColumnDao().
   */
  private volatile ReportNoteColumnDao _reportNoteColumnDao;

  /**
   * ReportParticipantColumnDao cache, created lazily by reportParticipantColumnDao().
   */
  private volatile ReportParticipantColumnDao _reportParticipantColumnDao;

  /**
   * ReportLogoDao cache. It holds the ReportLogoDaoImpl after the first request.
   */
  private volatile ReportLogoDao _reportLogoDao;

  /**
   * ReportTemplateDao cache. It is separate from the project and meeting report template caches
   * above, and each one gets its own implementation object.
   */
  private volatile ReportTemplateDao _reportTemplateDao;

  /**
   * ActivtDao cache. The abbreviated name matches the Activt table and the ActivtDaoImpl class as
   * spelled.
   */
  private volatile ActivtDao _activtDao;

  /**
   * FolderDao cache for folderDao(). It is written once under the lock.
   */
  private volatile FolderDao _folderDao;

  /**
   * FolderVisibilityDao cache for folderVisibilityDao(). It is written once under the lock.
   */
  private volatile FolderVisibilityDao _folderVisibilityDao;

  /**
   * NoteToMarkAsReadDao cache. It is null until noteToMarkAsReadDao() is called.
   */
  private volatile NoteToMarkAsReadDao _noteToMarkAsReadDao;

  /**
   * ReportRequestDao cache, filled by reportRequestDao().
   */
  private volatile ReportRequestDao _reportRequestDao;

  /**
   * ReportRequestNoteDao cache, filled by reportRequestNoteDao().
   */
  private volatile ReportRequestNoteDao _reportRequestNoteDao;

  /**
   * ManuallyUnloadedDocumentDao cache holding a DocumentManuallyUnloadedDaoImpl. The interface and
   * class put the same words in a different order.
   */
  private volatile ManuallyUnloadedDocumentDao _manuallyUnloadedDocumentDao;

  /**
   * Typed as FormFilterDao but filled by formFilterPropertyDao() with a FormFilterPropertyDaoImpl,
   * so the getter, the field and the class all use different names.
   */
  private volatile FormFilterDao _formFilterDao;

  /**
   * FormFilterCombinationDao cache, filled by formFilterCombinationDao().
   */
  private volatile FormFilterCombinationDao _formFilterCombinationDao;

  /**
   * PersonDao cache. It is built lazily and shared afterwards.
   */
  private volatile PersonDao _personDao;

  /**
   * LicenseDao cache. It is built lazily and shared afterwards.
   */
  private volatile LicenseDao _licenseDao;

  /**
   * PackageDao cache. Its implementation class is spelled PackageDao_Impl, unlike most
   * implementation classes here, which end in DaoImpl.
   */
  private volatile PackageDao _packageDao;

  /**
   * ModuleDao cache for moduleDao(). It holds a ModuleDaoImpl once created.
   */
  private volatile ModuleDao _moduleDao;

  /**
   * FilterDao cache for filterDao(). It holds a FilterDaoImpl once created.
   */
  private volatile FilterDao _filterDao;

  /**
   * UploadEntityDao cache holding a LocalEntityToUploadDaoImpl, the object that uploadEntityDao()
   * creates.
   */
  private volatile UploadEntityDao _uploadEntityDao;

  /**
   * UploadPriorityDao cache holding a LocalUploadPriorityDaoImpl, the object that
   * uploadPriorityDao() creates.
   */
  private volatile UploadPriorityDao _uploadPriorityDao;

  /**
   * NoteBaseLinkDao cache. It is null until noteBaseLinkDao() first runs.
   */
  private volatile NoteBaseLinkDao _noteBaseLinkDao;

  /**
   * MeetingDao cache for meetingDao(). It is written at most once.
   */
  private volatile MeetingDao _meetingDao;

  /**
   * MeetingConcernDao cache for meetingConcernDao(). It is written at most once.
   */
  private volatile MeetingConcernDao _meetingConcernDao;

  /**
   * MeetingDocumentDao cache for meetingDocumentDao(). It is written at most once.
   */
  private volatile MeetingDocumentDao _meetingDocumentDao;

  /**
   * MeetingPreloadDao cache for meetingPreloadDao(). It is written at most once.
   */
  private volatile MeetingPreloadDao _meetingPreloadDao;

  /**
   * DocumentPreloadDao cache. It is the last lazily built DAO field and follows the same volatile,
   * lock-on-this pattern.
   */
  private volatile DocumentPreloadDao _documentPreloadDao;

  /**
   * Builds the SupportSQLiteOpenHelper that Room uses for its connections: a RoomOpenHelper
   * callback carrying this schema's create, drop, open and validate logic, wrapped in a
   * configuration from the builder's context and name and passed to the configured factory. Room
   * calls it while initializing the database, before any DAO can run a query.
   */
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Schema version 4 is passed to the delegate, and the open helper compares it with the file's
    // stored version to decide whether to create, migrate or just open. Of the two strings after
    // the delegate, the first is the identity hash and must equal the value inserted into
    // room_master_table below; the second is the legacy hash Room accepts for files without a
    // stored identity.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {
      // Runs for a file that has no schema yet, and again after dropAllTables during a destructive
      // migration. Every statement uses IF NOT EXISTS, so running it over tables that already
      // exist does not raise an error.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Activt rows carry projectId, assignerUserId, an INTEGER createdAt, status and type
        // codes, and two TEXT payload columns. Like most tables here it ends with the shared Id,
        // entityId, entityVersion and isDeleted columns. Id is INTEGER PRIMARY KEY AUTOINCREMENT,
        // so SQLite does not reuse the id of a deleted row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Activt` (`projectId` TEXT, `assignerUserId` TEXT, `createdAt` INTEGER, `status` INTEGER, `type` INTEGER, `metaData` TEXT, `templateData` TEXT, `Id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)");
        // Non-unique index so lookups by assigner avoid a full scan. Many Activt rows may share
        // one assignerUserId.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Activt_assignerUserId` ON `Activt` (`assignerUserId`)");
        // entityId is unique per table, but a SQLite UNIQUE index accepts any number of NULLs, so
        // rows without an entityId never collide. A second row with the same non-null entityId
        // fails unless the insert names a conflict strategy.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Activt_entityId` ON `Activt` (`entityId`)");
        // Per-project index for Activt. The validation code expects exactly these three Activt
        // indices, and only the entityId one is unique.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Activt_projectId` ON `Activt` (`projectId`)");
        // AccessRightEntity stores one INTEGER column per permission flag, plus level and
        // moduleName: 42 columns counting the shared tail. Every flag is nullable, so an unset
        // permission reads back as NULL rather than 0.
        db.execSQL("CREATE TABLE IF NOT EXISTS `AccessRightEntity` (`canConfig` INTEGER, `canAddFolder` INTEGER, `canUploadDoc` INTEGER, `canDownloadDoc` INTEGER, `canArchiveDoc` INTEGER, `canDeleteFolder` INTEGER, `canEditFolder` INTEGER, `canEditAllFolder` INTEGER, `canEditDoc` INTEGER, `canDeleteDoc` INTEGER, `canEditAllDoc` INTEGER, `canAddMeeting` INTEGER, `canEditAllList` INTEGER, `canSkipFolderVisibility` INTEGER, `canAddVersion` INTEGER, `canDeleteVersion` INTEGER, `canMoveDoc` INTEGER, `canViewContactStats` INTEGER, `canAddPoint` INTEGER, `canEditPoint` INTEGER, `canDeletePoint` INTEGER, `canEditPointStatus` INTEGER, `canEditPointIssueType` INTEGER, `canEditPointInCharge` INTEGER, `canAddComment` INTEGER, `canDeleteComment` INTEGER, `canArchiveComment` INTEGER, `canAddPointDocument` INTEGER, `canDeletePointDocument` INTEGER, `canAddDoc` INTEGER, `canGenerateReport` INTEGER, `canCreateNextMeeting` INTEGER, `canEditAllPoint` INTEGER, `canEdit` INTEGER, `canViewParticipant` INTEGER, `canViewOnlyPointInCharge` INTEGER, `level` INTEGER, `moduleName` TEXT, `Id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)");
        // entityId is the only indexed column here, so filters on moduleName or level scan the
        // table.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_AccessRightEntity_entityId` ON `AccessRightEntity` (`entityId`)");
        // Chapter rows point at a project through the TEXT projectId, which is a plain column. No
        // FOREIGN KEY clause appears anywhere in this schema, so deleting a project row leaves its
        // chapters in place unless other code removes them.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Chapter` (`displayOrder` INTEGER, `projectId` TEXT, `isDisabled` INTEGER, `code` TEXT, `description` TEXT, `Id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)");
        // Unique entityId index for Chapter. It is the table's only index, so per-project lookups
        // scan.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Chapter_entityId` ON `Chapter` (`entityId`)");
        // ContactDetails keeps per-project contact data. userId and projectId are TEXT, the same
        // type as entityId, not the INTEGER Id, so they cannot refer to the Id column of another
        // table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ContactDetails` (`company` TEXT, `displayName` TEXT, `phone` TEXT, `role` TEXT, `userId` TEXT, `projectId` TEXT, `isDisabled` INTEGER, `accessRightLevel` INTEGER, `shouldSendInvitation` INTEGER, `Id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)");
        // Unique entityId index for ContactDetails.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ContactDetails_entityId` ON `ContactDetails` (`entityId`)");
        // Document holds file metadata, a status INTEGER beside planStatus and preloadStatus TEXT,
        // and tiling and thumbnail sizes (width, height, zoomLevelNumber, tileSize, big and small
        // thumbnail dimensions): 32 columns, the same number the validation map for Document is
        // sized for.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Document` (`folderId` TEXT, `name` TEXT, `pagesCount` INTEGER, `status` INTEGER, `planStatus` TEXT, `isArchived` INTEGER, `displayOrder` INTEGER, `preloadStatus` TEXT, `isDownloadedThumb` INTEGER, `rotateAngle` INTEGER, `physicalFolderId` TEXT, `lastOpenDate` INTEGER, `authorId` TEXT, `authorName` TEXT, `date` INTEGER, `uploadedById` TEXT, `subject` TEXT, `fileType` INTEGER, `width` INTEGER, `height` INTEGER, `zoomLevelNumber` INTEGER, `tileSize` INTEGER, `bigThumbWidth` INTEGER, `bigThumbHeight` INTEGER, `smallThumbWidth` INTEGER, `smallThumbHeight` INTEGER, `tilesPath` TEXT, `reference` TEXT, `Id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)");
        // Unique entityId index for Document. folderId and physicalFolderId are not indexed.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Document_entityId` ON `Document` (`entityId`)");
        // Folder rows nest through parentFolderId. The schema has no constraint stopping a folder
        // from naming itself or a missing row as its parent.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Folder` (`parentFolderId` TEXT, `projectId` TEXT, `folderType` INTEGER, `displayOrder` INTEGER, `isPublic` INTEGER, `name` TEXT, `Id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)");
        // Unique entityId index for Folder.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Folder_entityId` ON `Folder` (`entityId`)");
        // IssueType mirrors Chapter's code, description, displayOrder and isDisabled layout, but
        // names its parent link parentChapterId, a TEXT reference rather than a projectId.
        db.execSQL("CREATE TABLE IF NOT EXISTS `IssueType` (`displayOrder` INTEGER, `parentChapterId` TEXT, `isDisabled` INTEGER, `code` TEXT, `description` TEXT, `Id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)");
        // Unique entityId index for IssueType.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_IssueType_entityId` ON `IssueType` (`entityId`)");
        // License keeps INTEGER start and end dates, quotas such as maxProject and
        // maxRemarksByYear, a currentRemarksByYear counter, a licenseType code, and TEXT links to
        // a user, a buyer and a ContactDetails row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `License` (`endDate` INTEGER, `startDate` INTEGER, `userId` TEXT, `downloadSize` INTEGER, `storageSize` INTEGER, `maxProject` INTEGER, `maxRemarksByYear` INTEGER, `canShare` INTEGER, `currentRemarksByYear` INTEGER, `nbReport` INTEGER, `buyerId` TEXT, `licenseType` INTEGER, `contactDetailsId` TEXT, `Id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)");
        // Unique entityId index for License.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_License_entityId` ON `License` (`entityId`)");
        // ModuleEntity is a minimal reference table: code and description plus the shared
        // four-column tail, six columns in all.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ModuleEntity` (`code` TEXT, `description` TEXT, `Id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)");
        // Unique entityId index for ModuleEntity.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ModuleEntity_entityId` ON `ModuleEntity` (`entityId`)");
        // Meeting names its primary key _id instead of Id, and its validation map uses the same
        // spelling. A query or migration that writes Id for this table hits a missing column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Meeting` (`title` TEXT, `code` TEXT, `comment` TEXT, `building` TEXT, `floor` TEXT, `date` INTEGER, `projectId` TEXT, `occurrence` INTEGER, `isArchived` INTEGER, `type` INTEGER, `header` TEXT, `footer` TEXT, `remarks` TEXT, `isPublic` INTEGER, `isSystem` INTEGER, `numberingType` INTEGER, `_id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)");
        // Unique entityId index for Meeting. Date and project filters on meetings scan.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Meeting_entityId` ON `Meeting` (`entityId`)");
        // Note also uses _id as its key. Its numbering columns (numberCreation,
        // numberModification, the occurrence pair, meetingNumSeq, projectNumSeq) are plain values,
        // with nothing in the schema enforcing uniqueness or order. Only entityId is indexed here,
        // while Form, which repeats most of these columns, has six indices.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Note` (`cellId` TEXT, `problemLocation` INTEGER, `statusId` TEXT, `formItemId` TEXT, `parentNoteId` TEXT, `codeNum` TEXT, `date` INTEGER, `modificationDate` INTEGER, `fromId` TEXT, `subject` TEXT, `projectId` TEXT, `isArchived` INTEGER, `archivedDate` INTEGER, `isUrgent` INTEGER, `dueDate` INTEGER, `issueTypeId` TEXT, `meetingId` TEXT, `numberCreation` TEXT, `numberModification` TEXT, `occurrenceCreation` INTEGER, `occurrenceModification` INTEGER, `meetingNumSeq` INTEGER, `projectNumSeq` INTEGER, `code` TEXT, `isReadOnly` INTEGER, `noteType` TEXT, `languageId` TEXT, `source` TEXT, `_id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)");
        // Unique entityId index, the only index Note has.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Note_entityId` ON `Note` (`entityId`)");
        // NoteProjectStatus defines statuses per project: isTodo, isDone and isBlocked flags, a
        // doneAction INTEGER, a TEXT color and a displayOrder.
        db.execSQL("CREATE TABLE IF NOT EXISTS `NoteProjectStatus` (`projectId` TEXT, `isDisabled` INTEGER, `code` TEXT, `name` TEXT, `displayOrder` INTEGER, `isOnlyUsedByMeetingManager` INTEGER, `color` TEXT, `isTodo` INTEGER, `isDone` INTEGER, `isBlocked` INTEGER, `doneAction` INTEGER, `Id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)");
        // Unique entityId index for NoteProjectStatus.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_NoteProjectStatus_entityId` ON `NoteProjectStatus` (`entityId`)");
        // Second index on NoteProjectStatus, for project-scoped status lists. Validation expects
        // both indices, so dropping this one in a migration makes the schema check fail.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_NoteProjectStatus_projectId` ON `NoteProjectStatus` (`projectId`)");
        // Package stores a name and the same three quota columns License has (maxProject,
        // maxRemarksByYear, nbReport).
        db.execSQL("CREATE TABLE IF NOT EXISTS `Package` (`name` TEXT, `maxProject` INTEGER, `maxRemarksByYear` INTEGER, `nbReport` INTEGER, `Id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)");
        // Unique entityId index for Package.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Package_entityId` ON `Package` (`entityId`)");
        // ParentCell is the top level of the cell hierarchy, scoped by projectId and ordered by
        // displayOrder.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ParentCell` (`projectId` TEXT, `code` TEXT, `description` TEXT, `displayOrder` INTEGER, `isDisabled` INTEGER, `Id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)");
        // Unique entityId index for ParentCell.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ParentCell_entityId` ON `ParentCell` (`entityId`)");
        // SubCell links to a ParentCell through parentCellId, which gives a two-level hierarchy.
        // Only entityId is indexed, so looking up children by parentCellId scans SubCell.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SubCell` (`parentCellId` TEXT, `code` TEXT, `description` TEXT, `displayOrder` INTEGER, `isDisabled` INTEGER, `Id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)");
        // Unique entityId index for SubCell.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_SubCell_entityId` ON `SubCell` (`entityId`)");
        // Project keeps isSelected, hasToBeSynced and lastSyncDate on the row itself, so selection
        // and sync state persist in the file together with the project data.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Project` (`code` TEXT, `isActive` INTEGER, `fromDemo` INTEGER, `hasToBeSynced` INTEGER, `logoUrl` TEXT, `name` TEXT, `entityCreationDate` INTEGER, `startDate` INTEGER, `endDate` INTEGER, `lastOpenedDate` INTEGER, `hideParticipantVisibility` INTEGER, `lastSyncDate` INTEGER, `isSelected` INTEGER, `Id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)");
        // Unique entityId index for Project.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Project_entityId` ON `Project` (`entityId`)");
        // ReportColumnDefNote has exactly the column list of ReportColumnDefParticipant below but
        // lives in its own table. Both carry an entityDiscriminator TEXT column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ReportColumnDefNote` (`canUseSort` INTEGER, `canHideCol` INTEGER, `canOrderCol` INTEGER, `propertyName` TEXT, `displayOrder` INTEGER, `entityDiscriminator` TEXT, `isVisible` INTEGER, `Id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)");
        // Unique entityId index for ReportColumnDefNote.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ReportColumnDefNote_entityId` ON `ReportColumnDefNote` (`entityId`)");
        // Participant column definitions. A change to one of the two column-definition tables does
        // not carry over to the other.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ReportColumnDefParticipant` (`canUseSort` INTEGER, `canHideCol` INTEGER, `canOrderCol` INTEGER, `propertyName` TEXT, `displayOrder` INTEGER, `entityDiscriminator` TEXT, `isVisible` INTEGER, `Id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)");
        // Unique entityId index for ReportColumnDefParticipant.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ReportColumnDefParticipant_entityId` ON `ReportColumnDefParticipant` (`entityId`)");
        // ProjectReportTemplate holds 26 columns of report options: layout flags, a cover PDF
        // path, owner user and company ids, an entityDiscriminator, and a second-generation flag
        // with its template path.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ProjectReportTemplate` (`code` TEXT, `isSystem` INTEGER, `name` TEXT, `noteList` INTEGER, `commentAuthor` INTEGER, `planPreviewPin` INTEGER, `notesDetail` INTEGER, `isOnePointPerPage` INTEGER, `hasSubjectLikeRow` INTEGER, `isPictureA5` INTEGER, `joinOriginalPlanSize` INTEGER, `joinExcel` INTEGER, `hasAdditionalInformation` INTEGER, `additionalInformation` TEXT, `hideDateTimePhoto` INTEGER, `coverPdfPath` TEXT, `userId` TEXT, `companyId` TEXT, `isReportActive` INTEGER, `entityDiscriminator` TEXT, `isReportV2` INTEGER, `reportV2TemplatePath` TEXT, `Id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)");
        // Unique entityId index for ProjectReportTemplate.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ProjectReportTemplate_entityId` ON `ProjectReportTemplate` (`entityId`)");
        // MeetingReportTemplate is ProjectReportTemplate's 26 columns preceded by four
        // meeting-only flags (header, footer, participants, transferred documents), 30 in total.
        db.execSQL("CREATE TABLE IF NOT EXISTS `MeetingReportTemplate` (`hasMeetingHeader` INTEGER, `hasMeetingFooter` INTEGER, `hasParticipants` INTEGER, `hasTransferredDocs` INTEGER, `code` TEXT, `isSystem` INTEGER, `name` TEXT, `noteList` INTEGER, `commentAuthor` INTEGER, `planPreviewPin` INTEGER, `notesDetail` INTEGER, `isOnePointPerPage` INTEGER, `hasSubjectLikeRow` INTEGER, `isPictureA5` INTEGER, `joinOriginalPlanSize` INTEGER, `joinExcel` INTEGER, `hasAdditionalInformation` INTEGER, `additionalInformation` TEXT, `hideDateTimePhoto` INTEGER, `coverPdfPath` TEXT, `userId` TEXT, `companyId` TEXT, `isReportActive` INTEGER, `entityDiscriminator` TEXT, `isReportV2` INTEGER, `reportV2TemplatePath` TEXT, `Id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)");
        // Unique entityId index for MeetingReportTemplate.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_MeetingReportTemplate_entityId` ON `MeetingReportTemplate` (`entityId`)");
        // User stores profile and company fields, address parts, report and invitation settings,
        // and a TEXT personId that links to the Person table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`alias` TEXT, `lastLogin` INTEGER, `firstConnectionDate` INTEGER, `displayName` TEXT, `personId` TEXT, `isDemo` INTEGER, `logoFolderId` TEXT, `logoUrl` TEXT, `companyName` TEXT, `role` TEXT, `street` TEXT, `zip` TEXT, `city` TEXT, `nbReportGenerated` INTEGER, `avatarFileName` TEXT, `showPSPDFKit` INTEGER, `shouldSendInvitationEmail` INTEGER, `Id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)");
        // Unique entityId index for User.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_User_entityId` ON `User` (`entityId`)");
        // Upload queue table. entityId and entityVersion are ordinary columns here and there is no
        // isDeleted, so it does not share the tail the synced tables use. The index below allows
        // one row per (entityId, uploadActionType) pair.
        db.execSQL("CREATE TABLE IF NOT EXISTS `LocalEntityToUpload` (`entityId` TEXT, `uploadActionType` INTEGER, `uploadEntityType` TEXT, `entityVersion` INTEGER, `transactionId` TEXT, `dependentEntityId` TEXT, `hasFailed` INTEGER, `linkedToEntityId` TEXT, `projectId` TEXT, `apiVersionToSend` INTEGER, `mustWaitBeforeSending` INTEGER, `Id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        // Because the pair is unique, queuing the same action for the same entity twice conflicts
        // unless the insert replaces or ignores. For example, (A, 1) and (A, 2) coexist, but a
        // second (A, 1) is rejected.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_LocalEntityToUpload_entityId_uploadActionType` ON `LocalEntityToUpload` (`entityId`, `uploadActionType`)");
        // LocalUploadPriority maps uploadEntityType to a level. It has no index at all, so the
        // schema does not stop two rows for one type.
        db.execSQL("CREATE TABLE IF NOT EXISTS `LocalUploadPriority` (`uploadEntityType` TEXT, `level` INTEGER, `Id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        // NoteToMarkAsRead stores date as TEXT, unlike the INTEGER dates in most tables, and uses
        // _id as its key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `NoteToMarkAsRead` (`noteId` TEXT, `date` TEXT, `projectId` TEXT, `_id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        // The unique noteId keeps at most one pending row per note, with NULL noteIds excepted as
        // usual for SQLite unique indices.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_NoteToMarkAsRead_noteId` ON `NoteToMarkAsRead` (`noteId`)");
        // ReportRequest ties a documentId and a meetingId to a status INTEGER and carries the
        // shared tail.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ReportRequest` (`documentId` TEXT, `meetingId` TEXT, `status` INTEGER, `Id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)");
        // Unique entityId index for ReportRequest.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ReportRequest_entityId` ON `ReportRequest` (`entityId`)");
        // ReportRequestNote is a pure link table of documentId and noteId with no entityId, so it
        // is not part of the entityId-keyed layout.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ReportRequestNote` (`documentId` TEXT, `noteId` TEXT, `Id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        // Composite unique index: a note can be linked to a given document once, and the same note
        // can still appear under other documents.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ReportRequestNote_documentId_noteId` ON `ReportRequestNote` (`documentId`, `noteId`)");
        // ContactIssueType links a contactId to an issueTypeId. Neither column is indexed, only
        // entityId.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ContactIssueType` (`contactId` TEXT, `issueTypeId` TEXT, `Id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)");
        // Unique entityId index for ContactIssueType.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ContactIssueType_entityId` ON `ContactIssueType` (`entityId`)");
        // Page repeats Document's tiling and thumbnail columns per page, keyed by documentId,
        // versionId and pageIndex. None of those is indexed or unique together.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Page` (`documentId` TEXT, `versionId` TEXT, `pageIndex` INTEGER, `width` INTEGER, `height` INTEGER, `zoomLevelNumber` INTEGER, `tileSize` INTEGER, `bigThumbWidth` INTEGER, `bigThumbHeight` INTEGER, `smallThumbWidth` INTEGER, `smallThumbHeight` INTEGER, `tilesPath` TEXT, `reference` TEXT, `Id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)");
        // Unique entityId index for Page.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Page_entityId` ON `Page` (`entityId`)");
        // Version carries the author, date, file type and tiling columns of Document, plus
        // documentId and versionIndex.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Version` (`documentId` TEXT, `versionIndex` INTEGER, `rotateAngle` INTEGER, `authorId` TEXT, `authorName` TEXT, `date` INTEGER, `uploadedById` TEXT, `subject` TEXT, `fileType` INTEGER, `width` INTEGER, `height` INTEGER, `zoomLevelNumber` INTEGER, `tileSize` INTEGER, `bigThumbWidth` INTEGER, `bigThumbHeight` INTEGER, `smallThumbWidth` INTEGER, `smallThumbHeight` INTEGER, `tilesPath` TEXT, `reference` TEXT, `Id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)");
        // Unique entityId index for Version.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Version_entityId` ON `Version` (`entityId`)");
        // FolderVisibility records an inviter and invited user pair and an isCreator flag per
        // folder.
        db.execSQL("CREATE TABLE IF NOT EXISTS `FolderVisibility` (`inviterUserId` TEXT, `invitedUserId` TEXT, `isCreator` INTEGER, `folderId` TEXT, `Id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)");
        // Unique entityId index for FolderVisibility.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_FolderVisibility_entityId` ON `FolderVisibility` (`entityId`)");
        // IssueTypeNoteSubject holds ordered subject suggestions with a default description for an
        // issueTypeId.
        db.execSQL("CREATE TABLE IF NOT EXISTS `IssueTypeNoteSubject` (`issueTypeId` TEXT, `defaultDescription` TEXT, `subject` TEXT, `displayOrder` INTEGER, `Id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)");
        // Unique entityId index for IssueTypeNoteSubject.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_IssueTypeNoteSubject_entityId` ON `IssueTypeNoteSubject` (`entityId`)");
        // LicensePackage records a quantity of one Package inside one License, with a description.
        db.execSQL("CREATE TABLE IF NOT EXISTS `LicensePackage` (`quantity` INTEGER, `packageId` TEXT, `licenseId` TEXT, `description` TEXT, `Id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)");
        // Unique entityId index for LicensePackage.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_LicensePackage_entityId` ON `LicensePackage` (`entityId`)");
        // MeetingConcern holds one participant row per meeting: presence status, owner and
        // disabled flags, a signature TEXT with its date, display order, and an access right
        // level.
        db.execSQL("CREATE TABLE IF NOT EXISTS `MeetingConcern` (`userId` TEXT, `presenceStatus` INTEGER, `meetingId` TEXT, `isOwner` INTEGER, `isDisabled` INTEGER, `signature` TEXT, `signatureDate` INTEGER, `displayOrder` INTEGER, `miscellaneous` TEXT, `accessRightLevel` INTEGER, `Id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)");
        // Unique entityId index for MeetingConcern.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_MeetingConcern_entityId` ON `MeetingConcern` (`entityId`)");
        // MeetingDocument links documents to a meeting in displayOrder.
        db.execSQL("CREATE TABLE IF NOT EXISTS `MeetingDocument` (`meetingId` TEXT, `documentId` TEXT, `displayOrder` INTEGER, `Id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)");
        // Unique entityId index for MeetingDocument.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_MeetingDocument_entityId` ON `MeetingDocument` (`entityId`)");
        // NoteComment carries both a noteId and a formItemId, plus author, dates, read and
        // archived flags and meeting numbering fields. Both parent columns get their own index
        // below.
        db.execSQL("CREATE TABLE IF NOT EXISTS `NoteComment` (`noteId` TEXT, `formItemId` TEXT, `fromId` TEXT, `comment` TEXT, `date` INTEGER, `lastModificationDate` INTEGER, `isFirst` INTEGER, `isRead` INTEGER, `meetingOccurrence` INTEGER, `meetingPointNumber` TEXT, `isArchived` INTEGER, `code` TEXT, `Id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)");
        // Unique entityId index for NoteComment.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_NoteComment_entityId` ON `NoteComment` (`entityId`)");
        // Index for comments attached through formItemId.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_NoteComment_formItemId` ON `NoteComment` (`formItemId`)");
        // Index for listing comments by author (fromId).
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_NoteComment_fromId` ON `NoteComment` (`fromId`)");
        // Index for listing a note's comments. Validation expects all four NoteComment indices.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_NoteComment_noteId` ON `NoteComment` (`noteId`)");
        // NoteDocument attaches documents to a note or form item in displayOrder. Unlike
        // NoteComment, its parent columns are not indexed.
        db.execSQL("CREATE TABLE IF NOT EXISTS `NoteDocument` (`noteId` TEXT, `formItemId` TEXT, `documentId` TEXT, `displayOrder` INTEGER, `Id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)");
        // Unique entityId index for NoteDocument.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_NoteDocument_entityId` ON `NoteDocument` (`entityId`)");
        // NoteInCharge assigns a userId to a noteId with an optional TEXT tag.
        db.execSQL("CREATE TABLE IF NOT EXISTS `NoteInCharge` (`noteId` TEXT, `userId` TEXT, `tag` TEXT, `Id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)");
        // Unique entityId index for NoteInCharge.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_NoteInCharge_entityId` ON `NoteInCharge` (`entityId`)");
        // ProcessStatusHistory keeps one row per status change: who changed it (userId), when
        // (date), which note and which projectStatusId.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ProcessStatusHistory` (`userId` TEXT, `date` INTEGER, `noteId` TEXT, `projectStatusId` TEXT, `Id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)");
        // Unique entityId index for ProcessStatusHistory.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ProcessStatusHistory_entityId` ON `ProcessStatusHistory` (`entityId`)");
        // left and top are SQL keywords. The backtick quoting used on every identifier in this
        // schema is what lets them be column names. The drawing content sits in two TEXT columns,
        // drawingShapesXml and drawingAnnotationsJson.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Drawing` (`noteCommentId` TEXT, `noteDocumentId` TEXT, `left` INTEGER, `top` INTEGER, `pageIndex` INTEGER, `drawingShapesXml` TEXT, `drawingAnnotationsJson` TEXT, `Id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)");
        // Unique entityId index for Drawing.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Drawing_entityId` ON `Drawing` (`entityId`)");
        // Index for drawings attached to a comment.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Drawing_noteCommentId` ON `Drawing` (`noteCommentId`)");
        // Index for drawings attached to a note document.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Drawing_noteDocumentId` ON `Drawing` (`noteDocumentId`)");
        // PackageModule links a packageId to a moduleId with a canShare flag.
        db.execSQL("CREATE TABLE IF NOT EXISTS `PackageModule` (`packageId` TEXT, `moduleId` TEXT, `canShare` INTEGER, `Id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)");
        // Unique entityId index for PackageModule.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_PackageModule_entityId` ON `PackageModule` (`entityId`)");
        // ProjectVisibility has FolderVisibility's columns with projectId instead of folderId,
        // declared in a different order. Validation compares columns by name, so the order does
        // not matter.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ProjectVisibility` (`invitedUserId` TEXT, `inviterUserId` TEXT, `isCreator` INTEGER, `projectId` TEXT, `Id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)");
        // Unique entityId index for ProjectVisibility.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ProjectVisibility_entityId` ON `ProjectVisibility` (`entityId`)");
        // ReportNoteColumn lists the note columns chosen for a report (reportId, propertyName) in
        // displayOrder.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ReportNoteColumn` (`reportId` TEXT, `propertyName` TEXT, `displayOrder` INTEGER, `Id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)");
        // Unique entityId index for ReportNoteColumn.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ReportNoteColumn_entityId` ON `ReportNoteColumn` (`entityId`)");
        // ReportLogo stores a logo's type, position code, path, the report it belongs to, and
        // whether it appears on every page.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ReportLogo` (`type` INTEGER, `isAllPages` INTEGER, `position` INTEGER, `path` TEXT, `reportId` TEXT, `Id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)");
        // Unique entityId index for ReportLogo.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ReportLogo_entityId` ON `ReportLogo` (`entityId`)");
        // ReportGroupAndSort keeps ordered grouping or sort keys per report, with an isAscending
        // flag.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ReportGroupAndSort` (`propertyName` TEXT, `displayOrder` INTEGER, `isAscending` INTEGER, `reportId` TEXT, `Id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)");
        // Unique entityId index for ReportGroupAndSort.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ReportGroupAndSort_entityId` ON `ReportGroupAndSort` (`entityId`)");
        // ReportParticipantColumn has the same shape as ReportNoteColumn, for participant columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ReportParticipantColumn` (`reportId` TEXT, `propertyName` TEXT, `displayOrder` INTEGER, `Id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)");
        // Unique entityId index for ReportParticipantColumn.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ReportParticipantColumn_entityId` ON `ReportParticipantColumn` (`entityId`)");
        // Person stores code, name, languageCode and email.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Person` (`code` TEXT, `name` TEXT, `languageCode` TEXT, `email` TEXT, `Id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)");
        // Unique entityId index for Person.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Person_entityId` ON `Person` (`entityId`)");
        // Phone has the shared tail but no index at all, so duplicate entityIds are accepted in
        // this table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Phone` (`number` TEXT, `Id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)");
        // MeetingPreload is a one-column marker keyed by meetingId, with no entityId or version.
        db.execSQL("CREATE TABLE IF NOT EXISTS `MeetingPreload` (`meetingId` TEXT, `Id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        // Unique meetingId, so a meeting can have at most one preload row.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_MeetingPreload_meetingId` ON `MeetingPreload` (`meetingId`)");
        // DocumentManuallyUnloaded has the same marker shape as MeetingPreload, keyed by
        // documentId.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DocumentManuallyUnloaded` (`documentId` TEXT, `Id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        // Unique documentId, one marker row per document.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DocumentManuallyUnloaded_documentId` ON `DocumentManuallyUnloaded` (`documentId`)");
        // DocumentPreload has the shared entityId tail, but its unique index is on documentId, not
        // entityId. That gives one preload row per document, while duplicate entityIds are not
        // prevented.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DocumentPreload` (`documentId` TEXT, `tilesPath` TEXT, `wsPreloadStatus` INTEGER, `webSocketURL` TEXT, `secondaryWebSocketURL` TEXT, `projectId` TEXT, `Id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)");
        // The only index for DocumentPreload. entityId is deliberately not covered.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DocumentPreload_documentId` ON `DocumentPreload` (`documentId`)");
        // Form puts its own fields (status, template, language, conformity, signature and report
        // data) in front of most of Note's columns, 37 in all with _id as key. It lacks Note's
        // problemLocation, statusId, formItemId and parentNoteId.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Form` (`formStatus` INTEGER, `templateType` INTEGER, `language` TEXT, `isConform` INTEGER, `isSignatureAllowed` INTEGER, `templateId` TEXT, `mustDisplayElementsCode` INTEGER, `report` TEXT, `doneDate` INTEGER, `cellId` TEXT, `codeNum` TEXT, `date` INTEGER, `modificationDate` INTEGER, `fromId` TEXT, `subject` TEXT, `projectId` TEXT, `isArchived` INTEGER, `archivedDate` INTEGER, `isUrgent` INTEGER, `dueDate` INTEGER, `issueTypeId` TEXT, `meetingId` TEXT, `numberCreation` TEXT, `numberModification` TEXT, `occurrenceCreation` INTEGER, `occurrenceModification` INTEGER, `meetingNumSeq` INTEGER, `projectNumSeq` INTEGER, `code` TEXT, `isReadOnly` INTEGER, `noteType` TEXT, `languageId` TEXT, `source` TEXT, `_id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)");
        // First of six Form indices. cellId lookups are indexed here, but not on Note.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Form_cellId` ON `Form` (`cellId`)");
        // Unique entityId index for Form.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Form_entityId` ON `Form` (`entityId`)");
        // Index on the form author.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Form_fromId` ON `Form` (`fromId`)");
        // Index on issueTypeId.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Form_issueTypeId` ON `Form` (`issueTypeId`)");
        // Index on meetingId.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Form_meetingId` ON `Form` (`meetingId`)");
        // Index on projectId. Validation expects all six of these Form indices.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Form_projectId` ON `Form` (`projectId`)");
        // Signature stores signer identity fields, a signatureDrawing TEXT and its date, with _id
        // as key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Signature` (`displayName` TEXT, `email` TEXT, `role` TEXT, `company` TEXT, `signatureDrawing` TEXT, `signatureDate` INTEGER, `entityCreationDate` INTEGER, `entityCreationUser` TEXT, `_id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)");
        // Unique entityId index for Signature.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Signature_entityId` ON `Signature` (`entityId`)");
        // FormItem combines answer fields (isConform, notApplicable, userId, value, visibility)
        // with a copy of the question layout that FormQuestion also declares, from key to
        // visibleConditionId.
        db.execSQL("CREATE TABLE IF NOT EXISTS `FormItem` (`formId` TEXT, `isConform` INTEGER, `notApplicable` INTEGER, `userId` TEXT, `value` TEXT, `questionId` TEXT, `sectionId` TEXT, `isVisible` INTEGER, `key` TEXT, `template` TEXT, `itemType` TEXT, `conformityRules` TEXT, `allowAttachPicture` INTEGER, `allowAttachComment` INTEGER, `title` TEXT, `displayOrder` INTEGER, `code` TEXT, `description` TEXT, `visibleConditionId` TEXT, `_id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)");
        // Unique entityId index for FormItem. formId and sectionId are not indexed.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_FormItem_entityId` ON `FormItem` (`entityId`)");
        // FormQuestion holds template-side question definitions with archive state and a
        // sectionRuleId link.
        db.execSQL("CREATE TABLE IF NOT EXISTS `FormQuestion` (`formTemplateId` TEXT, `isArchived` INTEGER, `archivedDate` INTEGER, `sectionRuleId` TEXT, `key` TEXT, `template` TEXT, `itemType` TEXT, `conformityRules` TEXT, `allowAttachPicture` INTEGER, `allowAttachComment` INTEGER, `title` TEXT, `displayOrder` INTEGER, `code` TEXT, `description` TEXT, `visibleConditionId` TEXT, `_id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)");
        // Unique entityId index for FormQuestion.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_FormQuestion_entityId` ON `FormQuestion` (`entityId`)");
        // FormSignature links a formId to a signatureId with a creationDate.
        db.execSQL("CREATE TABLE IF NOT EXISTS `FormSignature` (`formId` TEXT, `signatureId` TEXT, `creationDate` INTEGER, `_id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)");
        // Unique entityId index for FormSignature.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_FormSignature_entityId` ON `FormSignature` (`entityId`)");
        // FormSignatureRule holds a title, archive state and an isMandatory flag.
        db.execSQL("CREATE TABLE IF NOT EXISTS `FormSignatureRule` (`title` TEXT, `isArchived` INTEGER, `archivedDate` INTEGER, `isMandatory` INTEGER, `_id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)");
        // Unique entityId index for FormSignatureRule.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_FormSignatureRule_entityId` ON `FormSignatureRule` (`entityId`)");
        // FormTemplate holds template metadata: type, subject, language, archive state, signature
        // permission, creator and company.
        db.execSQL("CREATE TABLE IF NOT EXISTS `FormTemplate` (`templateType` INTEGER, `subject` TEXT, `language` TEXT, `isArchived` INTEGER, `archivedDate` INTEGER, `isSignatureAllowed` INTEGER, `creatorId` TEXT, `companyId` TEXT, `mustDisplayElementsCode` INTEGER, `_id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)");
        // Unique entityId index for FormTemplate.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_FormTemplate_entityId` ON `FormTemplate` (`entityId`)");
        // FormSection is a form's section instance, linked to its rule through sectionRuleId, with
        // visibility and an itemsCount.
        db.execSQL("CREATE TABLE IF NOT EXISTS `FormSection` (`formId` TEXT, `sectionRuleId` TEXT, `isVisible` INTEGER, `itemsCount` INTEGER, `title` TEXT, `displayOrder` INTEGER, `code` TEXT, `description` TEXT, `visibleConditionId` TEXT, `_id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)");
        // Unique entityId index for FormSection.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_FormSection_entityId` ON `FormSection` (`entityId`)");
        // FormSectionRule is the template-side section definition, linked to a formTemplateId.
        db.execSQL("CREATE TABLE IF NOT EXISTS `FormSectionRule` (`formTemplateId` TEXT, `isArchived` INTEGER, `archivedDate` INTEGER, `itemsCount` INTEGER, `title` TEXT, `displayOrder` INTEGER, `code` TEXT, `description` TEXT, `visibleConditionId` TEXT, `_id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)");
        // Unique entityId index for FormSectionRule.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_FormSectionRule_entityId` ON `FormSectionRule` (`entityId`)");
        // FormFilterProperty holds a filter leaf: answer values to match against an itemId, plus
        // the linked form, form element and origin filter ids.
        db.execSQL("CREATE TABLE IF NOT EXISTS `FormFilterProperty` (`notApplicable` INTEGER, `value` TEXT, `isConform` INTEGER, `itemId` TEXT, `linkedFormId` TEXT, `formElementId` TEXT, `originFilterId` TEXT, `_id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)");
        // Unique entityId index for FormFilterProperty.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_FormFilterProperty_entityId` ON `FormFilterProperty` (`entityId`)");
        // FormFilterCombination joins two filters by leftFilterId and rightFilterId under a type
        // code, with the same linkage ids as FormFilterProperty.
        db.execSQL("CREATE TABLE IF NOT EXISTS `FormFilterCombination` (`type` INTEGER, `leftFilterId` TEXT, `rightFilterId` TEXT, `linkedFormId` TEXT, `formElementId` TEXT, `originFilterId` TEXT, `_id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)");
        // Unique entityId index for FormFilterCombination.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_FormFilterCombination_entityId` ON `FormFilterCombination` (`entityId`)");
        // NoteBaseLink relates two note-base ids with a linkType INTEGER.
        db.execSQL("CREATE TABLE IF NOT EXISTS `NoteBaseLink` (`noteBaseId` TEXT, `linkedNoteBaseId` TEXT, `linkType` INTEGER, `Id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)");
        // Unique entityId index for NoteBaseLink.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_NoteBaseLink_entityId` ON `NoteBaseLink` (`entityId`)");
        // The table is named Tags, plural, while the DAO and converter keys say Tag.
        // entityCreationDate is TEXT here, whereas Project and Signature store it as INTEGER.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Tags` (`name` TEXT, `companyId` TEXT, `entityCreationDate` TEXT, `entityCreationUser` TEXT, `isSelected` INTEGER, `Id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)");
        // Index for company-scoped tag lists.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Tags_companyId` ON `Tags` (`companyId`)");
        // Unique entityId index for Tags.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Tags_entityId` ON `Tags` (`entityId`)");
        // Index on isSelected, so selected tags can be found without a scan.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Tags_isSelected` ON `Tags` (`isSelected`)");
        // Index on name, the fourth of the Tags indices that validation expects.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Tags_name` ON `Tags` (`name`)");
        // TemplateTag links a templateId to a tagId, with both sides indexed below.
        db.execSQL("CREATE TABLE IF NOT EXISTS `TemplateTag` (`templateId` TEXT, `tagId` TEXT, `Id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)");
        // Unique entityId index for TemplateTag.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_TemplateTag_entityId` ON `TemplateTag` (`entityId`)");
        // Index for finding the templates that carry a tag.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_TemplateTag_tagId` ON `TemplateTag` (`tagId`)");
        // Index for finding a template's tags.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_TemplateTag_templateId` ON `TemplateTag` (`templateId`)");
        // CustomField names its project link project rather than projectId, and the index below
        // uses that name.
        db.execSQL("CREATE TABLE IF NOT EXISTS `CustomField` (`project` TEXT, `type` INTEGER, `isActive` INTEGER, `template` TEXT, `isFirst` INTEGER, `title` TEXT, `Id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)");
        // Unique entityId index for CustomField.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_CustomField_entityId` ON `CustomField` (`entityId`)");
        // Index on the project column, the second CustomField index.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_CustomField_project` ON `CustomField` (`project`)");
        // CustomFieldItem stores a value TEXT for one custom field on one note-base record.
        db.execSQL("CREATE TABLE IF NOT EXISTS `CustomFieldItem` (`noteBaseId` TEXT, `customFieldId` TEXT, `value` TEXT, `Id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)");
        // Index for all values of one custom field.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_CustomFieldItem_customFieldId` ON `CustomFieldItem` (`customFieldId`)");
        // Unique entityId index for CustomFieldItem.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_CustomFieldItem_entityId` ON `CustomFieldItem` (`entityId`)");
        // Index for all custom values of one note-base record.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_CustomFieldItem_noteBaseId` ON `CustomFieldItem` (`noteBaseId`)");
        // Employee stores name, email, job title and company per projectId.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Employee` (`name` TEXT, `projectId` TEXT, `email` TEXT, `jobTitle` TEXT, `companyName` TEXT, `Id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)");
        // Unique entityId index for Employee.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Employee_entityId` ON `Employee` (`entityId`)");
        // Index on projectId, for per-project employee lists.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Employee_projectId` ON `Employee` (`projectId`)");
        // LinkedFormItem ties a note-base id and a parent note id to a formItemId.
        db.execSQL("CREATE TABLE IF NOT EXISTS `LinkedFormItem` (`noteBaseId` TEXT, `parentNoteId` TEXT, `formItemId` TEXT, `Id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)");
        // Unique entityId index for LinkedFormItem.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_LinkedFormItem_entityId` ON `LinkedFormItem` (`entityId`)");
        // Index on noteBaseId.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_LinkedFormItem_noteBaseId` ON `LinkedFormItem` (`noteBaseId`)");
        // Index on parentNoteId, the third LinkedFormItem index.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_LinkedFormItem_parentNoteId` ON `LinkedFormItem` (`parentNoteId`)");
        // selected INTEGER NOT NULL is the only NOT NULL column in this schema. Inserting a Filter
        // row without it fails, and the validation map marks that column notNull.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Filter` (`userId` TEXT, `projectId` TEXT, `type` INTEGER, `name` TEXT, `filter` TEXT, `selected` INTEGER NOT NULL, `Id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)");
        // Unique entityId index for Filter.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Filter_entityId` ON `Filter` (`entityId`)");
        // room_master_table sits outside the entity tables. dropAllTables does not drop it and
        // clearAllTables does not empty it, so the identity row survives both.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed primary key keeps a single row, so running this again
        // after a destructive rebuild overwrites the hash rather than adding a row. The stored
        // hash must equal the identity hash passed to RoomOpenHelper, or the next open fails the
        // integrity check.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ceadd29e002b0e62ade6d31168843ba9')");
      }

      // Used when a version change has no migration path and destructive migration is allowed. It
      // drops the entity tables in creation order, and Room then rebuilds them through
      // createAllTables.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // IF EXISTS stops the drop from failing for a table that is not present in the file being
        // rebuilt.
        db.execSQL("DROP TABLE IF EXISTS `Activt`");
        // Dropping a table in SQLite also removes its indices, so the index names need no separate
        // DROP INDEX.
        db.execSQL("DROP TABLE IF EXISTS `AccessRightEntity`");
        db.execSQL("DROP TABLE IF EXISTS `Chapter`");
        db.execSQL("DROP TABLE IF EXISTS `ContactDetails`");
        db.execSQL("DROP TABLE IF EXISTS `Document`");
        db.execSQL("DROP TABLE IF EXISTS `Folder`");
        db.execSQL("DROP TABLE IF EXISTS `IssueType`");
        db.execSQL("DROP TABLE IF EXISTS `License`");
        db.execSQL("DROP TABLE IF EXISTS `ModuleEntity`");
        db.execSQL("DROP TABLE IF EXISTS `Meeting`");
        // Note data goes here with the rest. A destructive rebuild leaves every entity table
        // empty.
        db.execSQL("DROP TABLE IF EXISTS `Note`");
        db.execSQL("DROP TABLE IF EXISTS `NoteProjectStatus`");
        db.execSQL("DROP TABLE IF EXISTS `Package`");
        db.execSQL("DROP TABLE IF EXISTS `ParentCell`");
        db.execSQL("DROP TABLE IF EXISTS `SubCell`");
        db.execSQL("DROP TABLE IF EXISTS `Project`");
        db.execSQL("DROP TABLE IF EXISTS `ReportColumnDefNote`");
        db.execSQL("DROP TABLE IF EXISTS `ReportColumnDefParticipant`");
        db.execSQL("DROP TABLE IF EXISTS `ProjectReportTemplate`");
        db.execSQL("DROP TABLE IF EXISTS `MeetingReportTemplate`");
        db.execSQL("DROP TABLE IF EXISTS `User`");
        // The upload queue table is dropped too, so pending uploads do not survive a destructive
        // migration.
        db.execSQL("DROP TABLE IF EXISTS `LocalEntityToUpload`");
        db.execSQL("DROP TABLE IF EXISTS `LocalUploadPriority`");
        db.execSQL("DROP TABLE IF EXISTS `NoteToMarkAsRead`");
        db.execSQL("DROP TABLE IF EXISTS `ReportRequest`");
        db.execSQL("DROP TABLE IF EXISTS `ReportRequestNote`");
        db.execSQL("DROP TABLE IF EXISTS `ContactIssueType`");
        db.execSQL("DROP TABLE IF EXISTS `Page`");
        db.execSQL("DROP TABLE IF EXISTS `Version`");
        db.execSQL("DROP TABLE IF EXISTS `FolderVisibility`");
        db.execSQL("DROP TABLE IF EXISTS `IssueTypeNoteSubject`");
        db.execSQL("DROP TABLE IF EXISTS `LicensePackage`");
        db.execSQL("DROP TABLE IF EXISTS `MeetingConcern`");
        db.execSQL("DROP TABLE IF EXISTS `MeetingDocument`");
        db.execSQL("DROP TABLE IF EXISTS `NoteComment`");
        db.execSQL("DROP TABLE IF EXISTS `NoteDocument`");
        db.execSQL("DROP TABLE IF EXISTS `NoteInCharge`");
        db.execSQL("DROP TABLE IF EXISTS `ProcessStatusHistory`");
        db.execSQL("DROP TABLE IF EXISTS `Drawing`");
        db.execSQL("DROP TABLE IF EXISTS `PackageModule`");
        db.execSQL("DROP TABLE IF EXISTS `ProjectVisibility`");
        db.execSQL("DROP TABLE IF EXISTS `ReportNoteColumn`");
        db.execSQL("DROP TABLE IF EXISTS `ReportLogo`");
        db.execSQL("DROP TABLE IF EXISTS `ReportGroupAndSort`");
        db.execSQL("DROP TABLE IF EXISTS `ReportParticipantColumn`");
        db.execSQL("DROP TABLE IF EXISTS `Person`");
        db.execSQL("DROP TABLE IF EXISTS `Phone`");
        db.execSQL("DROP TABLE IF EXISTS `MeetingPreload`");
        db.execSQL("DROP TABLE IF EXISTS `DocumentManuallyUnloaded`");
        db.execSQL("DROP TABLE IF EXISTS `DocumentPreload`");
        db.execSQL("DROP TABLE IF EXISTS `Form`");
        db.execSQL("DROP TABLE IF EXISTS `Signature`");
        db.execSQL("DROP TABLE IF EXISTS `FormItem`");
        db.execSQL("DROP TABLE IF EXISTS `FormQuestion`");
        db.execSQL("DROP TABLE IF EXISTS `FormSignature`");
        db.execSQL("DROP TABLE IF EXISTS `FormSignatureRule`");
        db.execSQL("DROP TABLE IF EXISTS `FormTemplate`");
        db.execSQL("DROP TABLE IF EXISTS `FormSection`");
        db.execSQL("DROP TABLE IF EXISTS `FormSectionRule`");
        db.execSQL("DROP TABLE IF EXISTS `FormFilterProperty`");
        db.execSQL("DROP TABLE IF EXISTS `FormFilterCombination`");
        db.execSQL("DROP TABLE IF EXISTS `NoteBaseLink`");
        db.execSQL("DROP TABLE IF EXISTS `Tags`");
        db.execSQL("DROP TABLE IF EXISTS `TemplateTag`");
        db.execSQL("DROP TABLE IF EXISTS `CustomField`");
        db.execSQL("DROP TABLE IF EXISTS `CustomFieldItem`");
        db.execSQL("DROP TABLE IF EXISTS `Employee`");
        db.execSQL("DROP TABLE IF EXISTS `LinkedFormItem`");
        // Filter is the last table dropped, matching its place as the last table created.
        db.execSQL("DROP TABLE IF EXISTS `Filter`");
        // mCallbacks is read once into a local, so the null check and the loop see the same list.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        // Null when the builder registered no callbacks.
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            // Callbacks hear about the destructive rebuild only after all drops succeeded. An
            // exception from any DROP means they are not called.
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Runs after createAllTables on a brand-new file. It only forwards to builder callbacks,
      // which therefore see the complete schema already in place.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Same local-copy pattern as in dropAllTables.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            // Each registered callback receives the same connection in list order.
            _callback.onCreate(db);
          }
        }
      }

      // Runs on each open, once creation or migration has finished.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The open connection is recorded on the RoomDatabase base first, so code reached from the
        // tracker setup or from callbacks sees the database as open.
        mDatabase = db;
        // Prepares the invalidation tracker's bookkeeping on this connection. Observers of the
        // tables listed in createInvalidationTracker depend on it.
        internalInitInvalidationTracker(db);
        // Callbacks run last, after the connection and tracker are ready.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Drops any FTS content-sync triggers before migrations run. The shadow-table map in
      // createInvalidationTracker is empty, so this schema declares no FTS tables of its own.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing to restore after migrations, because no FTS triggers belong to this schema.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Compares the live database with the expected schema table by table and returns the first
      // mismatch, with the expected and found TableInfo in the message. RoomOpenHelper turns an
      // invalid result into an exception, so the app does not proceed on a mismatched schema. This
      // method covers the first twelve tables and leaves the rest to onValidateSchema2 through
      // onValidateSchema6, in the same order the tables are created.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Expected Activt columns. The third argument marks each column nullable and the fourth
        // gives Id primary-key position 1 and the others 0. The capacity of 11 equals the eleven
        // columns put below.
        final HashMap<String, TableInfo.Column> _columnsActivt = new HashMap<String, TableInfo.Column>(11);
        _columnsActivt.put("projectId", new TableInfo.Column("projectId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivt.put("assignerUserId", new TableInfo.Column("assignerUserId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivt.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivt.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivt.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivt.put("metaData", new TableInfo.Column("metaData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivt.put("templateData", new TableInfo.Column("templateData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivt.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivt.put("entityId", new TableInfo.Column("entityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivt.put("entityVersion", new TableInfo.Column("entityVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivt.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys are expected, so a live Activt table that had gained one would fail the
        // comparison.
        final HashSet<TableInfo.ForeignKey> _foreignKeysActivt = new HashSet<TableInfo.ForeignKey>(0);
        // Three expected indices, matching the three CREATE INDEX statements for Activt. The
        // boolean marks only index_Activt_entityId as unique.
        final HashSet<TableInfo.Index> _indicesActivt = new HashSet<TableInfo.Index>(3);
        _indicesActivt.add(new TableInfo.Index("index_Activt_assignerUserId", false, Arrays.asList("assignerUserId"), Arrays.asList("ASC")));
        _indicesActivt.add(new TableInfo.Index("index_Activt_entityId", true, Arrays.asList("entityId"), Arrays.asList("ASC")));
        _indicesActivt.add(new TableInfo.Index("index_Activt_projectId", false, Arrays.asList("projectId"), Arrays.asList("ASC")));
        // Expected description combining the name, columns, foreign keys and indices built above.
        final TableInfo _infoActivt = new TableInfo("Activt", _columnsActivt, _foreignKeysActivt, _indicesActivt);
        final TableInfo _existingActivt = TableInfo.read(db, "Activt");
        // Columns are compared as maps keyed by name, so CREATE TABLE column order is irrelevant.
        // A different type, nullability or primary-key position on any column fails the check.
        if (!_infoActivt.equals(_existingActivt)) {
          // For example, if a migration left Activt without index_Activt_projectId, the found side
          // lists two indices against three expected, this result is returned, and no later table
          // is examined.
          return new RoomOpenHelper.ValidationResult(false, "Activt(com.solrefen.solrefen.room.models.tordafen.KtActivt).\n"
                  + " Expected:\n" + _infoActivt + "\n"
                  + " Found:\n" + _existingActivt);
        }
        // AccessRightEntity expects 42 nullable columns, mostly INTEGER permission flags, with Id
        // as the only primary-key column.
        final HashMap<String, TableInfo.Column> _columnsAccessRightEntity = new HashMap<String, TableInfo.Column>(42);
        _columnsAccessRightEntity.put("canConfig", new TableInfo.Column("canConfig", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessRightEntity.put("canAddFolder", new TableInfo.Column("canAddFolder", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessRightEntity.put("canUploadDoc", new TableInfo.Column("canUploadDoc", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessRightEntity.put("canDownloadDoc", new TableInfo.Column("canDownloadDoc", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessRightEntity.put("canArchiveDoc", new TableInfo.Column("canArchiveDoc", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessRightEntity.put("canDeleteFolder", new TableInfo.Column("canDeleteFolder", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessRightEntity.put("canEditFolder", new TableInfo.Column("canEditFolder", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessRightEntity.put("canEditAllFolder", new TableInfo.Column("canEditAllFolder", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessRightEntity.put("canEditDoc", new TableInfo.Column("canEditDoc", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessRightEntity.put("canDeleteDoc", new TableInfo.Column("canDeleteDoc", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessRightEntity.put("canEditAllDoc", new TableInfo.Column("canEditAllDoc", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessRightEntity.put("canAddMeeting", new TableInfo.Column("canAddMeeting", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessRightEntity.put("canEditAllList", new TableInfo.Column("canEditAllList", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessRightEntity.put("canSkipFolderVisibility", new TableInfo.Column("canSkipFolderVisibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessRightEntity.put("canAddVersion", new TableInfo.Column("canAddVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessRightEntity.put("canDeleteVersion", new TableInfo.Column("canDeleteVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessRightEntity.put("canMoveDoc", new TableInfo.Column("canMoveDoc", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessRightEntity.put("canViewContactStats", new TableInfo.Column("canViewContactStats", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessRightEntity.put("canAddPoint", new TableInfo.Column("canAddPoint", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessRightEntity.put("canEditPoint", new TableInfo.Column("canEditPoint", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessRightEntity.put("canDeletePoint", new TableInfo.Column("canDeletePoint", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessRightEntity.put("canEditPointStatus", new TableInfo.Column("canEditPointStatus", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessRightEntity.put("canEditPointIssueType", new TableInfo.Column("canEditPointIssueType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessRightEntity.put("canEditPointInCharge", new TableInfo.Column("canEditPointInCharge", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessRightEntity.put("canAddComment", new TableInfo.Column("canAddComment", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessRightEntity.put("canDeleteComment", new TableInfo.Column("canDeleteComment", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessRightEntity.put("canArchiveComment", new TableInfo.Column("canArchiveComment", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessRightEntity.put("canAddPointDocument", new TableInfo.Column("canAddPointDocument", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessRightEntity.put("canDeletePointDocument", new TableInfo.Column("canDeletePointDocument", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessRightEntity.put("canAddDoc", new TableInfo.Column("canAddDoc", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessRightEntity.put("canGenerateReport", new TableInfo.Column("canGenerateReport", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessRightEntity.put("canCreateNextMeeting", new TableInfo.Column("canCreateNextMeeting", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessRightEntity.put("canEditAllPoint", new TableInfo.Column("canEditAllPoint", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessRightEntity.put("canEdit", new TableInfo.Column("canEdit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessRightEntity.put("canViewParticipant", new TableInfo.Column("canViewParticipant", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessRightEntity.put("canViewOnlyPointInCharge", new TableInfo.Column("canViewOnlyPointInCharge", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessRightEntity.put("level", new TableInfo.Column("level", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessRightEntity.put("moduleName", new TableInfo.Column("moduleName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessRightEntity.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessRightEntity.put("entityId", new TableInfo.Column("entityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessRightEntity.put("entityVersion", new TableInfo.Column("entityVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessRightEntity.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccessRightEntity = new HashSet<TableInfo.ForeignKey>(0);
        // One expected index, the unique entityId one.
        final HashSet<TableInfo.Index> _indicesAccessRightEntity = new HashSet<TableInfo.Index>(1);
        _indicesAccessRightEntity.add(new TableInfo.Index("index_AccessRightEntity_entityId", true, Arrays.asList("entityId"), Arrays.asList("ASC")));
        final TableInfo _infoAccessRightEntity = new TableInfo("AccessRightEntity", _columnsAccessRightEntity, _foreignKeysAccessRightEntity, _indicesAccessRightEntity);
        // Reads the live AccessRightEntity layout for comparison.
        final TableInfo _existingAccessRightEntity = TableInfo.read(db, "AccessRightEntity");
        if (!_infoAccessRightEntity.equals(_existingAccessRightEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "AccessRightEntity(com.solrefen.solrefen.room.models.users.KtAccessRightEntity).\n"
                  + " Expected:\n" + _infoAccessRightEntity + "\n"
                  + " Found:\n" + _existingAccessRightEntity);
        }
        // Chapter expects nine columns: five of its own plus the four shared ones.
        final HashMap<String, TableInfo.Column> _columnsChapter = new HashMap<String, TableInfo.Column>(9);
        _columnsChapter.put("displayOrder", new TableInfo.Column("displayOrder", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChapter.put("projectId", new TableInfo.Column("projectId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChapter.put("isDisabled", new TableInfo.Column("isDisabled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChapter.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChapter.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChapter.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChapter.put("entityId", new TableInfo.Column("entityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChapter.put("entityVersion", new TableInfo.Column("entityVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChapter.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChapter = new HashSet<TableInfo.ForeignKey>(0);
        // Only the unique entityId index is expected for Chapter.
        final HashSet<TableInfo.Index> _indicesChapter = new HashSet<TableInfo.Index>(1);
        _indicesChapter.add(new TableInfo.Index("index_Chapter_entityId", true, Arrays.asList("entityId"), Arrays.asList("ASC")));
        final TableInfo _infoChapter = new TableInfo("Chapter", _columnsChapter, _foreignKeysChapter, _indicesChapter);
        // Reads the live Chapter table.
        final TableInfo _existingChapter = TableInfo.read(db, "Chapter");
        if (!_infoChapter.equals(_existingChapter)) {
          return new RoomOpenHelper.ValidationResult(false, "Chapter(com.solrefen.solrefen.room.models.projects.KtChapter).\n"
                  + " Expected:\n" + _infoChapter + "\n"
                  + " Found:\n" + _existingChapter);
        }
        // ContactDetails expects thirteen columns, all nullable.
        final HashMap<String, TableInfo.Column> _columnsContactDetails = new HashMap<String, TableInfo.Column>(13);
        _columnsContactDetails.put("company", new TableInfo.Column("company", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactDetails.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactDetails.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactDetails.put("role", new TableInfo.Column("role", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactDetails.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactDetails.put("projectId", new TableInfo.Column("projectId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactDetails.put("isDisabled", new TableInfo.Column("isDisabled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactDetails.put("accessRightLevel", new TableInfo.Column("accessRightLevel", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactDetails.put("shouldSendInvitation", new TableInfo.Column("shouldSendInvitation", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactDetails.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactDetails.put("entityId", new TableInfo.Column("entityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactDetails.put("entityVersion", new TableInfo.Column("entityVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactDetails.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContactDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContactDetails = new HashSet<TableInfo.Index>(1);
        _indicesContactDetails.add(new TableInfo.Index("index_ContactDetails_entityId", true, Arrays.asList("entityId"), Arrays.asList("ASC")));
        final TableInfo _infoContactDetails = new TableInfo("ContactDetails", _columnsContactDetails, _foreignKeysContactDetails, _indicesContactDetails);
        // Reads the live ContactDetails table.
        final TableInfo _existingContactDetails = TableInfo.read(db, "ContactDetails");
        if (!_infoContactDetails.equals(_existingContactDetails)) {
          return new RoomOpenHelper.ValidationResult(false, "ContactDetails(com.solrefen.solrefen.room.models.contacts.KtContactDetails).\n"
                  + " Expected:\n" + _infoContactDetails + "\n"
                  + " Found:\n" + _existingContactDetails);
        }
        // Document expects 32 columns, including the tiling and thumbnail size fields. A migration
        // that adds a Document column without updating this map makes validation fail.
        final HashMap<String, TableInfo.Column> _columnsDocument = new HashMap<String, TableInfo.Column>(32);
        _columnsDocument.put("folderId", new TableInfo.Column("folderId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("pagesCount", new TableInfo.Column("pagesCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("planStatus", new TableInfo.Column("planStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("isArchived", new TableInfo.Column("isArchived", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("displayOrder", new TableInfo.Column("displayOrder", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("preloadStatus", new TableInfo.Column("preloadStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("isDownloadedThumb", new TableInfo.Column("isDownloadedThumb", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("rotateAngle", new TableInfo.Column("rotateAngle", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("physicalFolderId", new TableInfo.Column("physicalFolderId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("lastOpenDate", new TableInfo.Column("lastOpenDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("authorId", new TableInfo.Column("authorId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("authorName", new TableInfo.Column("authorName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("uploadedById", new TableInfo.Column("uploadedById", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("subject", new TableInfo.Column("subject", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("fileType", new TableInfo.Column("fileType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("width", new TableInfo.Column("width", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("height", new TableInfo.Column("height", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("zoomLevelNumber", new TableInfo.Column("zoomLevelNumber", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("tileSize", new TableInfo.Column("tileSize", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("bigThumbWidth", new TableInfo.Column("bigThumbWidth", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("bigThumbHeight", new TableInfo.Column("bigThumbHeight", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("smallThumbWidth", new TableInfo.Column("smallThumbWidth", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("smallThumbHeight", new TableInfo.Column("smallThumbHeight", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("tilesPath", new TableInfo.Column("tilesPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("reference", new TableInfo.Column("reference", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("entityId", new TableInfo.Column("entityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("entityVersion", new TableInfo.Column("entityVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDocument = new HashSet<TableInfo.ForeignKey>(0);
        // Only the unique entityId index is expected for Document.
        final HashSet<TableInfo.Index> _indicesDocument = new HashSet<TableInfo.Index>(1);
        _indicesDocument.add(new TableInfo.Index("index_Document_entityId", true, Arrays.asList("entityId"), Arrays.asList("ASC")));
        final TableInfo _infoDocument = new TableInfo("Document", _columnsDocument, _foreignKeysDocument, _indicesDocument);
        // Reads the live Document table.
        final TableInfo _existingDocument = TableInfo.read(db, "Document");
        if (!_infoDocument.equals(_existingDocument)) {
          return new RoomOpenHelper.ValidationResult(false, "Document(com.solrefen.solrefen.room.models.documents.KtDocument).\n"
                  + " Expected:\n" + _infoDocument + "\n"
                  + " Found:\n" + _existingDocument);
        }
        // Folder expects ten columns, parentFolderId through the shared tail.
        final HashMap<String, TableInfo.Column> _columnsFolder = new HashMap<String, TableInfo.Column>(10);
        _columnsFolder.put("parentFolderId", new TableInfo.Column("parentFolderId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolder.put("projectId", new TableInfo.Column("projectId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolder.put("folderType", new TableInfo.Column("folderType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolder.put("displayOrder", new TableInfo.Column("displayOrder", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolder.put("isPublic", new TableInfo.Column("isPublic", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolder.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolder.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolder.put("entityId", new TableInfo.Column("entityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolder.put("entityVersion", new TableInfo.Column("entityVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolder.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFolder = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFolder = new HashSet<TableInfo.Index>(1);
        _indicesFolder.add(new TableInfo.Index("index_Folder_entityId", true, Arrays.asList("entityId"), Arrays.asList("ASC")));
        final TableInfo _infoFolder = new TableInfo("Folder", _columnsFolder, _foreignKeysFolder, _indicesFolder);
        // Reads the live Folder table.
        final TableInfo _existingFolder = TableInfo.read(db, "Folder");
        if (!_infoFolder.equals(_existingFolder)) {
          return new RoomOpenHelper.ValidationResult(false, "Folder(com.solrefen.solrefen.room.models.folders.KtFolder).\n"
                  + " Expected:\n" + _infoFolder + "\n"
                  + " Found:\n" + _existingFolder);
        }
        // IssueType expects nine columns, parentChapterId included.
        final HashMap<String, TableInfo.Column> _columnsIssueType = new HashMap<String, TableInfo.Column>(9);
        _columnsIssueType.put("displayOrder", new TableInfo.Column("displayOrder", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIssueType.put("parentChapterId", new TableInfo.Column("parentChapterId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIssueType.put("isDisabled", new TableInfo.Column("isDisabled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIssueType.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIssueType.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIssueType.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIssueType.put("entityId", new TableInfo.Column("entityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIssueType.put("entityVersion", new TableInfo.Column("entityVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIssueType.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIssueType = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIssueType = new HashSet<TableInfo.Index>(1);
        _indicesIssueType.add(new TableInfo.Index("index_IssueType_entityId", true, Arrays.asList("entityId"), Arrays.asList("ASC")));
        final TableInfo _infoIssueType = new TableInfo("IssueType", _columnsIssueType, _foreignKeysIssueType, _indicesIssueType);
        // Reads the live IssueType table.
        final TableInfo _existingIssueType = TableInfo.read(db, "IssueType");
        if (!_infoIssueType.equals(_existingIssueType)) {
          return new RoomOpenHelper.ValidationResult(false, "IssueType(com.solrefen.solrefen.room.models.projects.KtIssueType).\n"
                  + " Expected:\n" + _infoIssueType + "\n"
                  + " Found:\n" + _existingIssueType);
        }
        // License expects seventeen columns. Dates and quotas are INTEGER, and the user, buyer and
        // contact links are TEXT.
        final HashMap<String, TableInfo.Column> _columnsLicense = new HashMap<String, TableInfo.Column>(17);
        _columnsLicense.put("endDate", new TableInfo.Column("endDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLicense.put("startDate", new TableInfo.Column("startDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLicense.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLicense.put("downloadSize", new TableInfo.Column("downloadSize", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLicense.put("storageSize", new TableInfo.Column("storageSize", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLicense.put("maxProject", new TableInfo.Column("maxProject", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLicense.put("maxRemarksByYear", new TableInfo.Column("maxRemarksByYear", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLicense.put("canShare", new TableInfo.Column("canShare", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLicense.put("currentRemarksByYear", new TableInfo.Column("currentRemarksByYear", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLicense.put("nbReport", new TableInfo.Column("nbReport", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLicense.put("buyerId", new TableInfo.Column("buyerId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLicense.put("licenseType", new TableInfo.Column("licenseType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLicense.put("contactDetailsId", new TableInfo.Column("contactDetailsId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLicense.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLicense.put("entityId", new TableInfo.Column("entityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLicense.put("entityVersion", new TableInfo.Column("entityVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLicense.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLicense = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLicense = new HashSet<TableInfo.Index>(1);
        _indicesLicense.add(new TableInfo.Index("index_License_entityId", true, Arrays.asList("entityId"), Arrays.asList("ASC")));
        final TableInfo _infoLicense = new TableInfo("License", _columnsLicense, _foreignKeysLicense, _indicesLicense);
        // Reads the live License table.
        final TableInfo _existingLicense = TableInfo.read(db, "License");
        if (!_infoLicense.equals(_existingLicense)) {
          return new RoomOpenHelper.ValidationResult(false, "License(com.solrefen.solrefen.room.models.licenses.KtLicense).\n"
                  + " Expected:\n" + _infoLicense + "\n"
                  + " Found:\n" + _existingLicense);
        }
        // ModuleEntity expects six columns: code, description and the shared four.
        final HashMap<String, TableInfo.Column> _columnsModuleEntity = new HashMap<String, TableInfo.Column>(6);
        _columnsModuleEntity.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModuleEntity.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModuleEntity.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModuleEntity.put("entityId", new TableInfo.Column("entityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModuleEntity.put("entityVersion", new TableInfo.Column("entityVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModuleEntity.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysModuleEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesModuleEntity = new HashSet<TableInfo.Index>(1);
        _indicesModuleEntity.add(new TableInfo.Index("index_ModuleEntity_entityId", true, Arrays.asList("entityId"), Arrays.asList("ASC")));
        final TableInfo _infoModuleEntity = new TableInfo("ModuleEntity", _columnsModuleEntity, _foreignKeysModuleEntity, _indicesModuleEntity);
        // Reads the live ModuleEntity table.
        final TableInfo _existingModuleEntity = TableInfo.read(db, "ModuleEntity");
        if (!_infoModuleEntity.equals(_existingModuleEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "ModuleEntity(com.solrefen.solrefen.room.models.licenses.KtModuleEntity).\n"
                  + " Expected:\n" + _infoModuleEntity + "\n"
                  + " Found:\n" + _existingModuleEntity);
        }
        // Meeting expects twenty columns. Its key is registered as _id with primary-key position
        // 1.
        final HashMap<String, TableInfo.Column> _columnsMeeting = new HashMap<String, TableInfo.Column>(20);
        _columnsMeeting.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeeting.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeeting.put("comment", new TableInfo.Column("comment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeeting.put("building", new TableInfo.Column("building", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeeting.put("floor", new TableInfo.Column("floor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeeting.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeeting.put("projectId", new TableInfo.Column("projectId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeeting.put("occurrence", new TableInfo.Column("occurrence", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeeting.put("isArchived", new TableInfo.Column("isArchived", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeeting.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeeting.put("header", new TableInfo.Column("header", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeeting.put("footer", new TableInfo.Column("footer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeeting.put("remarks", new TableInfo.Column("remarks", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeeting.put("isPublic", new TableInfo.Column("isPublic", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeeting.put("isSystem", new TableInfo.Column("isSystem", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeeting.put("numberingType", new TableInfo.Column("numberingType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The key column name here must stay _id to match the CREATE TABLE statement. With Id
        // instead, the column maps would differ and validation would fail.
        _columnsMeeting.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeeting.put("entityId", new TableInfo.Column("entityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeeting.put("entityVersion", new TableInfo.Column("entityVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeeting.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMeeting = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMeeting = new HashSet<TableInfo.Index>(1);
        _indicesMeeting.add(new TableInfo.Index("index_Meeting_entityId", true, Arrays.asList("entityId"), Arrays.asList("ASC")));
        final TableInfo _infoMeeting = new TableInfo("Meeting", _columnsMeeting, _foreignKeysMeeting, _indicesMeeting);
        // Reads the live Meeting table.
        final TableInfo _existingMeeting = TableInfo.read(db, "Meeting");
        if (!_infoMeeting.equals(_existingMeeting)) {
          return new RoomOpenHelper.ValidationResult(false, "Meeting(com.solrefen.solrefen.room.models.meetings.KtMeeting).\n"
                  + " Expected:\n" + _infoMeeting + "\n"
                  + " Found:\n" + _existingMeeting);
        }
        // Note expects 32 columns with _id as key and only one index.
        final HashMap<String, TableInfo.Column> _columnsNote = new HashMap<String, TableInfo.Column>(32);
        _columnsNote.put("cellId", new TableInfo.Column("cellId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNote.put("problemLocation", new TableInfo.Column("problemLocation", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNote.put("statusId", new TableInfo.Column("statusId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNote.put("formItemId", new TableInfo.Column("formItemId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNote.put("parentNoteId", new TableInfo.Column("parentNoteId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNote.put("codeNum", new TableInfo.Column("codeNum", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNote.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNote.put("modificationDate", new TableInfo.Column("modificationDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNote.put("fromId", new TableInfo.Column("fromId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNote.put("subject", new TableInfo.Column("subject", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNote.put("projectId", new TableInfo.Column("projectId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNote.put("isArchived", new TableInfo.Column("isArchived", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNote.put("archivedDate", new TableInfo.Column("archivedDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNote.put("isUrgent", new TableInfo.Column("isUrgent", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNote.put("dueDate", new TableInfo.Column("dueDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNote.put("issueTypeId", new TableInfo.Column("issueTypeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNote.put("meetingId", new TableInfo.Column("meetingId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNote.put("numberCreation", new TableInfo.Column("numberCreation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNote.put("numberModification", new TableInfo.Column("numberModification", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNote.put("occurrenceCreation", new TableInfo.Column("occurrenceCreation", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNote.put("occurrenceModification", new TableInfo.Column("occurrenceModification", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNote.put("meetingNumSeq", new TableInfo.Column("meetingNumSeq", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNote.put("projectNumSeq", new TableInfo.Column("projectNumSeq", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNote.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNote.put("isReadOnly", new TableInfo.Column("isReadOnly", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNote.put("noteType", new TableInfo.Column("noteType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNote.put("languageId", new TableInfo.Column("languageId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNote.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNote.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNote.put("entityId", new TableInfo.Column("entityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNote.put("entityVersion", new TableInfo.Column("entityVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNote.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNote = new HashSet<TableInfo.ForeignKey>(0);
        // One expected index for Note, unlike the six expected for Form.
        final HashSet<TableInfo.Index> _indicesNote = new HashSet<TableInfo.Index>(1);
        _indicesNote.add(new TableInfo.Index("index_Note_entityId", true, Arrays.asList("entityId"), Arrays.asList("ASC")));
        final TableInfo _infoNote = new TableInfo("Note", _columnsNote, _foreignKeysNote, _indicesNote);
        // Reads the live Note table.
        final TableInfo _existingNote = TableInfo.read(db, "Note");
        if (!_infoNote.equals(_existingNote)) {
          return new RoomOpenHelper.ValidationResult(false, "Note(com.solrefen.solrefen.room.models.notes.KtNote).\n"
                  + " Expected:\n" + _infoNote + "\n"
                  + " Found:\n" + _existingNote);
        }
        // NoteProjectStatus expects fifteen columns, including the isTodo, isDone and isBlocked
        // flags.
        final HashMap<String, TableInfo.Column> _columnsNoteProjectStatus = new HashMap<String, TableInfo.Column>(15);
        _columnsNoteProjectStatus.put("projectId", new TableInfo.Column("projectId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteProjectStatus.put("isDisabled", new TableInfo.Column("isDisabled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteProjectStatus.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteProjectStatus.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteProjectStatus.put("displayOrder", new TableInfo.Column("displayOrder", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteProjectStatus.put("isOnlyUsedByMeetingManager", new TableInfo.Column("isOnlyUsedByMeetingManager", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteProjectStatus.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteProjectStatus.put("isTodo", new TableInfo.Column("isTodo", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteProjectStatus.put("isDone", new TableInfo.Column("isDone", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteProjectStatus.put("isBlocked", new TableInfo.Column("isBlocked", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteProjectStatus.put("doneAction", new TableInfo.Column("doneAction", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteProjectStatus.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteProjectStatus.put("entityId", new TableInfo.Column("entityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteProjectStatus.put("entityVersion", new TableInfo.Column("entityVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteProjectStatus.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNoteProjectStatus = new HashSet<TableInfo.ForeignKey>(0);
        // Two expected indices here: the unique entityId one and the non-unique projectId one.
        final HashSet<TableInfo.Index> _indicesNoteProjectStatus = new HashSet<TableInfo.Index>(2);
        _indicesNoteProjectStatus.add(new TableInfo.Index("index_NoteProjectStatus_entityId", true, Arrays.asList("entityId"), Arrays.asList("ASC")));
        _indicesNoteProjectStatus.add(new TableInfo.Index("index_NoteProjectStatus_projectId", false, Arrays.asList("projectId"), Arrays.asList("ASC")));
        final TableInfo _infoNoteProjectStatus = new TableInfo("NoteProjectStatus", _columnsNoteProjectStatus, _foreignKeysNoteProjectStatus, _indicesNoteProjectStatus);
        // Reads the live NoteProjectStatus table.
        final TableInfo _existingNoteProjectStatus = TableInfo.read(db, "NoteProjectStatus");
        if (!_infoNoteProjectStatus.equals(_existingNoteProjectStatus)) {
          return new RoomOpenHelper.ValidationResult(false, "NoteProjectStatus(com.solrefen.solrefen.room.models.projects.KtNoteProjectStatus).\n"
                  + " Expected:\n" + _infoNoteProjectStatus + "\n"
                  + " Found:\n" + _existingNoteProjectStatus);
        }
        // The remaining tables are checked in five more helpers. Each returns a valid result only
        // when all of its tables match, so the first invalid result ends the chain.
        final RoomOpenHelper.ValidationResult _result2 = onValidateSchema2(db);
        // isValid false means a table in onValidateSchema2 differed, and its message is passed up
        // unchanged.
        if (!_result2.isValid) {
          return _result2;
        }
        // Third batch, starting at ReportRequest.
        final RoomOpenHelper.ValidationResult _result3 = onValidateSchema3(db);
        if (!_result3.isValid) {
          return _result3;
        }
        // Fourth batch, starting at NoteInCharge.
        final RoomOpenHelper.ValidationResult _result4 = onValidateSchema4(db);
        if (!_result4.isValid) {
          return _result4;
        }
        // Fifth batch, starting at DocumentManuallyUnloaded and covering the form tables.
        final RoomOpenHelper.ValidationResult _result5 = onValidateSchema5(db);
        if (!_result5.isValid) {
          return _result5;
        }
        // Sixth and last batch, ending at Filter.
        final RoomOpenHelper.ValidationResult _result6 = onValidateSchema6(db);
        if (!_result6.isValid) {
          return _result6;
        }
        // Reached only when all 69 tables matched. The null message goes with a valid result.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Second validation batch: Package through NoteToMarkAsRead, checked in creation order and
      // returning at the first mismatch.
      @NonNull
      private RoomOpenHelper.ValidationResult onValidateSchema2(@NonNull final SupportSQLiteDatabase db) {
        // Package expects eight columns: name, three quotas and the shared tail.
        final HashMap<String, TableInfo.Column> _columnsPackage = new HashMap<String, TableInfo.Column>(8);
        _columnsPackage.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackage.put("maxProject", new TableInfo.Column("maxProject", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackage.put("maxRemarksByYear", new TableInfo.Column("maxRemarksByYear", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackage.put("nbReport", new TableInfo.Column("nbReport", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackage.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackage.put("entityId", new TableInfo.Column("entityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackage.put("entityVersion", new TableInfo.Column("entityVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackage.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPackage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPackage = new HashSet<TableInfo.Index>(1);
        _indicesPackage.add(new TableInfo.Index("index_Package_entityId", true, Arrays.asList("entityId"), Arrays.asList("ASC")));
        final TableInfo _infoPackage = new TableInfo("Package", _columnsPackage, _foreignKeysPackage, _indicesPackage);
        // Reads the live Package table.
        final TableInfo _existingPackage = TableInfo.read(db, "Package");
        if (!_infoPackage.equals(_existingPackage)) {
          return new RoomOpenHelper.ValidationResult(false, "Package(com.solrefen.solrefen.room.models.packages.KtPackage).\n"
                  + " Expected:\n" + _infoPackage + "\n"
                  + " Found:\n" + _existingPackage);
        }
        // ParentCell expects nine columns.
        final HashMap<String, TableInfo.Column> _columnsParentCell = new HashMap<String, TableInfo.Column>(9);
        _columnsParentCell.put("projectId", new TableInfo.Column("projectId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParentCell.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParentCell.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParentCell.put("displayOrder", new TableInfo.Column("displayOrder", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParentCell.put("isDisabled", new TableInfo.Column("isDisabled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParentCell.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParentCell.put("entityId", new TableInfo.Column("entityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParentCell.put("entityVersion", new TableInfo.Column("entityVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParentCell.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysParentCell = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesParentCell = new HashSet<TableInfo.Index>(1);
        _indicesParentCell.add(new TableInfo.Index("index_ParentCell_entityId", true, Arrays.asList("entityId"), Arrays.asList("ASC")));
        final TableInfo _infoParentCell = new TableInfo("ParentCell", _columnsParentCell, _foreignKeysParentCell, _indicesParentCell);
        // Reads the live ParentCell table.
        final TableInfo _existingParentCell = TableInfo.read(db, "ParentCell");
        if (!_infoParentCell.equals(_existingParentCell)) {
          return new RoomOpenHelper.ValidationResult(false, "ParentCell(com.solrefen.solrefen.room.models.projects.KtParentCell).\n"
                  + " Expected:\n" + _infoParentCell + "\n"
                  + " Found:\n" + _existingParentCell);
        }
        // SubCell expects nine columns, parentCellId first.
        final HashMap<String, TableInfo.Column> _columnsSubCell = new HashMap<String, TableInfo.Column>(9);
        _columnsSubCell.put("parentCellId", new TableInfo.Column("parentCellId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubCell.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubCell.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubCell.put("displayOrder", new TableInfo.Column("displayOrder", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubCell.put("isDisabled", new TableInfo.Column("isDisabled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubCell.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubCell.put("entityId", new TableInfo.Column("entityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubCell.put("entityVersion", new TableInfo.Column("entityVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubCell.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSubCell = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSubCell = new HashSet<TableInfo.Index>(1);
        _indicesSubCell.add(new TableInfo.Index("index_SubCell_entityId", true, Arrays.asList("entityId"), Arrays.asList("ASC")));
        final TableInfo _infoSubCell = new TableInfo("SubCell", _columnsSubCell, _foreignKeysSubCell, _indicesSubCell);
        // Reads the live SubCell table.
        final TableInfo _existingSubCell = TableInfo.read(db, "SubCell");
        if (!_infoSubCell.equals(_existingSubCell)) {
          return new RoomOpenHelper.ValidationResult(false, "SubCell(com.solrefen.solrefen.room.models.projects.KtSubCell).\n"
                  + " Expected:\n" + _infoSubCell + "\n"
                  + " Found:\n" + _existingSubCell);
        }
        // Project expects seventeen columns, including the selection and sync state fields.
        final HashMap<String, TableInfo.Column> _columnsProject = new HashMap<String, TableInfo.Column>(17);
        _columnsProject.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProject.put("isActive", new TableInfo.Column("isActive", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProject.put("fromDemo", new TableInfo.Column("fromDemo", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProject.put("hasToBeSynced", new TableInfo.Column("hasToBeSynced", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProject.put("logoUrl", new TableInfo.Column("logoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProject.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProject.put("entityCreationDate", new TableInfo.Column("entityCreationDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProject.put("startDate", new TableInfo.Column("startDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProject.put("endDate", new TableInfo.Column("endDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProject.put("lastOpenedDate", new TableInfo.Column("lastOpenedDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProject.put("hideParticipantVisibility", new TableInfo.Column("hideParticipantVisibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProject.put("lastSyncDate", new TableInfo.Column("lastSyncDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProject.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProject.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProject.put("entityId", new TableInfo.Column("entityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProject.put("entityVersion", new TableInfo.Column("entityVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProject.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProject = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProject = new HashSet<TableInfo.Index>(1);
        _indicesProject.add(new TableInfo.Index("index_Project_entityId", true, Arrays.asList("entityId"), Arrays.asList("ASC")));
        final TableInfo _infoProject = new TableInfo("Project", _columnsProject, _foreignKeysProject, _indicesProject);
        // Reads the live Project table.
        final TableInfo _existingProject = TableInfo.read(db, "Project");
        if (!_infoProject.equals(_existingProject)) {
          return new RoomOpenHelper.ValidationResult(false, "Project(com.solrefen.solrefen.room.models.projects.KtProject).\n"
                  + " Expected:\n" + _infoProject + "\n"
                  + " Found:\n" + _existingProject);
        }
        // ReportColumnDefNote expects eleven columns, the same set as the participant variant that
        // follows.
        final HashMap<String, TableInfo.Column> _columnsReportColumnDefNote = new HashMap<String, TableInfo.Column>(11);
        _columnsReportColumnDefNote.put("canUseSort", new TableInfo.Column("canUseSort", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportColumnDefNote.put("canHideCol", new TableInfo.Column("canHideCol", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportColumnDefNote.put("canOrderCol", new TableInfo.Column("canOrderCol", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportColumnDefNote.put("propertyName", new TableInfo.Column("propertyName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportColumnDefNote.put("displayOrder", new TableInfo.Column("displayOrder", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportColumnDefNote.put("entityDiscriminator", new TableInfo.Column("entityDiscriminator", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportColumnDefNote.put("isVisible", new TableInfo.Column("isVisible", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportColumnDefNote.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportColumnDefNote.put("entityId", new TableInfo.Column("entityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportColumnDefNote.put("entityVersion", new TableInfo.Column("entityVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportColumnDefNote.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReportColumnDefNote = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReportColumnDefNote = new HashSet<TableInfo.Index>(1);
        _indicesReportColumnDefNote.add(new TableInfo.Index("index_ReportColumnDefNote_entityId", true, Arrays.asList("entityId"), Arrays.asList("ASC")));
        final TableInfo _infoReportColumnDefNote = new TableInfo("ReportColumnDefNote", _columnsReportColumnDefNote, _foreignKeysReportColumnDefNote, _indicesReportColumnDefNote);
        // Reads the live ReportColumnDefNote table.
        final TableInfo _existingReportColumnDefNote = TableInfo.read(db, "ReportColumnDefNote");
        if (!_infoReportColumnDefNote.equals(_existingReportColumnDefNote)) {
          return new RoomOpenHelper.ValidationResult(false, "ReportColumnDefNote(com.solrefen.solrefen.room.models.report.KtReportColumnDefNote).\n"
                  + " Expected:\n" + _infoReportColumnDefNote + "\n"
                  + " Found:\n" + _existingReportColumnDefNote);
        }
        // ReportColumnDefParticipant expects the same eleven columns, checked separately against
        // its own table.
        final HashMap<String, TableInfo.Column> _columnsReportColumnDefParticipant = new HashMap<String, TableInfo.Column>(11);
        _columnsReportColumnDefParticipant.put("canUseSort", new TableInfo.Column("canUseSort", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportColumnDefParticipant.put("canHideCol", new TableInfo.Column("canHideCol", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportColumnDefParticipant.put("canOrderCol", new TableInfo.Column("canOrderCol", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportColumnDefParticipant.put("propertyName", new TableInfo.Column("propertyName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportColumnDefParticipant.put("displayOrder", new TableInfo.Column("displayOrder", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportColumnDefParticipant.put("entityDiscriminator", new TableInfo.Column("entityDiscriminator", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportColumnDefParticipant.put("isVisible", new TableInfo.Column("isVisible", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportColumnDefParticipant.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportColumnDefParticipant.put("entityId", new TableInfo.Column("entityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportColumnDefParticipant.put("entityVersion", new TableInfo.Column("entityVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportColumnDefParticipant.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReportColumnDefParticipant = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReportColumnDefParticipant = new HashSet<TableInfo.Index>(1);
        _indicesReportColumnDefParticipant.add(new TableInfo.Index("index_ReportColumnDefParticipant_entityId", true, Arrays.asList("entityId"), Arrays.asList("ASC")));
        final TableInfo _infoReportColumnDefParticipant = new TableInfo("ReportColumnDefParticipant", _columnsReportColumnDefParticipant, _foreignKeysReportColumnDefParticipant, _indicesReportColumnDefParticipant);
        // Reads the live ReportColumnDefParticipant table.
        final TableInfo _existingReportColumnDefParticipant = TableInfo.read(db, "ReportColumnDefParticipant");
        if (!_infoReportColumnDefParticipant.equals(_existingReportColumnDefParticipant)) {
          return new RoomOpenHelper.ValidationResult(false, "ReportColumnDefParticipant(com.solrefen.solrefen.room.models.report.KtReportColumnDefParticipant).\n"
                  + " Expected:\n" + _infoReportColumnDefParticipant + "\n"
                  + " Found:\n" + _existingReportColumnDefParticipant);
        }
        // ProjectReportTemplate expects 26 columns.
        final HashMap<String, TableInfo.Column> _columnsProjectReportTemplate = new HashMap<String, TableInfo.Column>(26);
        _columnsProjectReportTemplate.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectReportTemplate.put("isSystem", new TableInfo.Column("isSystem", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectReportTemplate.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectReportTemplate.put("noteList", new TableInfo.Column("noteList", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectReportTemplate.put("commentAuthor", new TableInfo.Column("commentAuthor", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectReportTemplate.put("planPreviewPin", new TableInfo.Column("planPreviewPin", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectReportTemplate.put("notesDetail", new TableInfo.Column("notesDetail", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectReportTemplate.put("isOnePointPerPage", new TableInfo.Column("isOnePointPerPage", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectReportTemplate.put("hasSubjectLikeRow", new TableInfo.Column("hasSubjectLikeRow", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectReportTemplate.put("isPictureA5", new TableInfo.Column("isPictureA5", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectReportTemplate.put("joinOriginalPlanSize", new TableInfo.Column("joinOriginalPlanSize", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectReportTemplate.put("joinExcel", new TableInfo.Column("joinExcel", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectReportTemplate.put("hasAdditionalInformation", new TableInfo.Column("hasAdditionalInformation", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectReportTemplate.put("additionalInformation", new TableInfo.Column("additionalInformation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectReportTemplate.put("hideDateTimePhoto", new TableInfo.Column("hideDateTimePhoto", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectReportTemplate.put("coverPdfPath", new TableInfo.Column("coverPdfPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectReportTemplate.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectReportTemplate.put("companyId", new TableInfo.Column("companyId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectReportTemplate.put("isReportActive", new TableInfo.Column("isReportActive", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectReportTemplate.put("entityDiscriminator", new TableInfo.Column("entityDiscriminator", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectReportTemplate.put("isReportV2", new TableInfo.Column("isReportV2", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectReportTemplate.put("reportV2TemplatePath", new TableInfo.Column("reportV2TemplatePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectReportTemplate.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectReportTemplate.put("entityId", new TableInfo.Column("entityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectReportTemplate.put("entityVersion", new TableInfo.Column("entityVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectReportTemplate.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProjectReportTemplate = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProjectReportTemplate = new HashSet<TableInfo.Index>(1);
        _indicesProjectReportTemplate.add(new TableInfo.Index("index_ProjectReportTemplate_entityId", true, Arrays.asList("entityId"), Arrays.asList("ASC")));
        final TableInfo _infoProjectReportTemplate = new TableInfo("ProjectReportTemplate", _columnsProjectReportTemplate, _foreignKeysProjectReportTemplate, _indicesProjectReportTemplate);
        // Reads the live ProjectReportTemplate table.
        final TableInfo _existingProjectReportTemplate = TableInfo.read(db, "ProjectReportTemplate");
        if (!_infoProjectReportTemplate.equals(_existingProjectReportTemplate)) {
          return new RoomOpenHelper.ValidationResult(false, "ProjectReportTemplate(com.solrefen.solrefen.room.models.report.KtProjectReportTemplate).\n"
                  + " Expected:\n" + _infoProjectReportTemplate + "\n"
                  + " Found:\n" + _existingProjectReportTemplate);
        }
        // MeetingReportTemplate expects 30 columns: the project template's 26 plus four
        // meeting-specific flags.
        final HashMap<String, TableInfo.Column> _columnsMeetingReportTemplate = new HashMap<String, TableInfo.Column>(30);
        _columnsMeetingReportTemplate.put("hasMeetingHeader", new TableInfo.Column("hasMeetingHeader", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingReportTemplate.put("hasMeetingFooter", new TableInfo.Column("hasMeetingFooter", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingReportTemplate.put("hasParticipants", new TableInfo.Column("hasParticipants", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingReportTemplate.put("hasTransferredDocs", new TableInfo.Column("hasTransferredDocs", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingReportTemplate.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingReportTemplate.put("isSystem", new TableInfo.Column("isSystem", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingReportTemplate.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingReportTemplate.put("noteList", new TableInfo.Column("noteList", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingReportTemplate.put("commentAuthor", new TableInfo.Column("commentAuthor", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingReportTemplate.put("planPreviewPin", new TableInfo.Column("planPreviewPin", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingReportTemplate.put("notesDetail", new TableInfo.Column("notesDetail", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingReportTemplate.put("isOnePointPerPage", new TableInfo.Column("isOnePointPerPage", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingReportTemplate.put("hasSubjectLikeRow", new TableInfo.Column("hasSubjectLikeRow", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingReportTemplate.put("isPictureA5", new TableInfo.Column("isPictureA5", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingReportTemplate.put("joinOriginalPlanSize", new TableInfo.Column("joinOriginalPlanSize", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingReportTemplate.put("joinExcel", new TableInfo.Column("joinExcel", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingReportTemplate.put("hasAdditionalInformation", new TableInfo.Column("hasAdditionalInformation", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingReportTemplate.put("additionalInformation", new TableInfo.Column("additionalInformation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingReportTemplate.put("hideDateTimePhoto", new TableInfo.Column("hideDateTimePhoto", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingReportTemplate.put("coverPdfPath", new TableInfo.Column("coverPdfPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingReportTemplate.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingReportTemplate.put("companyId", new TableInfo.Column("companyId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingReportTemplate.put("isReportActive", new TableInfo.Column("isReportActive", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingReportTemplate.put("entityDiscriminator", new TableInfo.Column("entityDiscriminator", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingReportTemplate.put("isReportV2", new TableInfo.Column("isReportV2", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingReportTemplate.put("reportV2TemplatePath", new TableInfo.Column("reportV2TemplatePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingReportTemplate.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingReportTemplate.put("entityId", new TableInfo.Column("entityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingReportTemplate.put("entityVersion", new TableInfo.Column("entityVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingReportTemplate.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMeetingReportTemplate = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMeetingReportTemplate = new HashSet<TableInfo.Index>(1);
        _indicesMeetingReportTemplate.add(new TableInfo.Index("index_MeetingReportTemplate_entityId", true, Arrays.asList("entityId"), Arrays.asList("ASC")));
        final TableInfo _infoMeetingReportTemplate = new TableInfo("MeetingReportTemplate", _columnsMeetingReportTemplate, _foreignKeysMeetingReportTemplate, _indicesMeetingReportTemplate);
        // Reads the live MeetingReportTemplate table.
        final TableInfo _existingMeetingReportTemplate = TableInfo.read(db, "MeetingReportTemplate");
        if (!_infoMeetingReportTemplate.equals(_existingMeetingReportTemplate)) {
          return new RoomOpenHelper.ValidationResult(false, "MeetingReportTemplate(com.solrefen.solrefen.room.models.report.KtMeetingReportTemplate).\n"
                  + " Expected:\n" + _infoMeetingReportTemplate + "\n"
                  + " Found:\n" + _existingMeetingReportTemplate);
        }
        // User expects 21 columns.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(21);
        _columnsUser.put("alias", new TableInfo.Column("alias", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("lastLogin", new TableInfo.Column("lastLogin", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("firstConnectionDate", new TableInfo.Column("firstConnectionDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("personId", new TableInfo.Column("personId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("isDemo", new TableInfo.Column("isDemo", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("logoFolderId", new TableInfo.Column("logoFolderId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("logoUrl", new TableInfo.Column("logoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("companyName", new TableInfo.Column("companyName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("role", new TableInfo.Column("role", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("street", new TableInfo.Column("street", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("zip", new TableInfo.Column("zip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("nbReportGenerated", new TableInfo.Column("nbReportGenerated", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("avatarFileName", new TableInfo.Column("avatarFileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("showPSPDFKit", new TableInfo.Column("showPSPDFKit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("shouldSendInvitationEmail", new TableInfo.Column("shouldSendInvitationEmail", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("entityId", new TableInfo.Column("entityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("entityVersion", new TableInfo.Column("entityVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(1);
        _indicesUser.add(new TableInfo.Index("index_User_entityId", true, Arrays.asList("entityId"), Arrays.asList("ASC")));
        final TableInfo _infoUser = new TableInfo("User", _columnsUser, _foreignKeysUser, _indicesUser);
        // Reads the live User table.
        final TableInfo _existingUser = TableInfo.read(db, "User");
        if (!_infoUser.equals(_existingUser)) {
          return new RoomOpenHelper.ValidationResult(false, "User(com.solrefen.solrefen.room.models.users.KtUser).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // LocalEntityToUpload expects twelve columns. There is no isDeleted, and Id is the last
        // and only key column.
        final HashMap<String, TableInfo.Column> _columnsLocalEntityToUpload = new HashMap<String, TableInfo.Column>(12);
        _columnsLocalEntityToUpload.put("entityId", new TableInfo.Column("entityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEntityToUpload.put("uploadActionType", new TableInfo.Column("uploadActionType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEntityToUpload.put("uploadEntityType", new TableInfo.Column("uploadEntityType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEntityToUpload.put("entityVersion", new TableInfo.Column("entityVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEntityToUpload.put("transactionId", new TableInfo.Column("transactionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEntityToUpload.put("dependentEntityId", new TableInfo.Column("dependentEntityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEntityToUpload.put("hasFailed", new TableInfo.Column("hasFailed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEntityToUpload.put("linkedToEntityId", new TableInfo.Column("linkedToEntityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEntityToUpload.put("projectId", new TableInfo.Column("projectId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEntityToUpload.put("apiVersionToSend", new TableInfo.Column("apiVersionToSend", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEntityToUpload.put("mustWaitBeforeSending", new TableInfo.Column("mustWaitBeforeSending", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEntityToUpload.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalEntityToUpload = new HashSet<TableInfo.ForeignKey>(0);
        // One expected index, which spans two columns.
        final HashSet<TableInfo.Index> _indicesLocalEntityToUpload = new HashSet<TableInfo.Index>(1);
        // A composite index: the column list and the matching list of two ASC orders must both
        // agree with the live index for it to compare equal.
        _indicesLocalEntityToUpload.add(new TableInfo.Index("index_LocalEntityToUpload_entityId_uploadActionType", true, Arrays.asList("entityId", "uploadActionType"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoLocalEntityToUpload = new TableInfo("LocalEntityToUpload", _columnsLocalEntityToUpload, _foreignKeysLocalEntityToUpload, _indicesLocalEntityToUpload);
        // Reads the live LocalEntityToUpload table.
        final TableInfo _existingLocalEntityToUpload = TableInfo.read(db, "LocalEntityToUpload");
        if (!_infoLocalEntityToUpload.equals(_existingLocalEntityToUpload)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalEntityToUpload(com.solrefen.solrefen.room.models.upload.KtLocalEntityToUpload).\n"
                  + " Expected:\n" + _infoLocalEntityToUpload + "\n"
                  + " Found:\n" + _existingLocalEntityToUpload);
        }
        // LocalUploadPriority expects three columns: uploadEntityType, level and Id.
        final HashMap<String, TableInfo.Column> _columnsLocalUploadPriority = new HashMap<String, TableInfo.Column>(3);
        _columnsLocalUploadPriority.put("uploadEntityType", new TableInfo.Column("uploadEntityType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUploadPriority.put("level", new TableInfo.Column("level", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUploadPriority.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalUploadPriority = new HashSet<TableInfo.ForeignKey>(0);
        // Zero expected indices. Adding any index to this table in a migration makes validation
        // fail.
        final HashSet<TableInfo.Index> _indicesLocalUploadPriority = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalUploadPriority = new TableInfo("LocalUploadPriority", _columnsLocalUploadPriority, _foreignKeysLocalUploadPriority, _indicesLocalUploadPriority);
        // Reads the live LocalUploadPriority table.
        final TableInfo _existingLocalUploadPriority = TableInfo.read(db, "LocalUploadPriority");
        if (!_infoLocalUploadPriority.equals(_existingLocalUploadPriority)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalUploadPriority(com.solrefen.solrefen.room.models.upload.KtLocalUploadPriority).\n"
                  + " Expected:\n" + _infoLocalUploadPriority + "\n"
                  + " Found:\n" + _existingLocalUploadPriority);
        }
        // NoteToMarkAsRead expects four columns with _id as key.
        final HashMap<String, TableInfo.Column> _columnsNoteToMarkAsRead = new HashMap<String, TableInfo.Column>(4);
        _columnsNoteToMarkAsRead.put("noteId", new TableInfo.Column("noteId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // date is expected as TEXT here. Storing it as INTEGER would need the schema and this map
        // to change together.
        _columnsNoteToMarkAsRead.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteToMarkAsRead.put("projectId", new TableInfo.Column("projectId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteToMarkAsRead.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNoteToMarkAsRead = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNoteToMarkAsRead = new HashSet<TableInfo.Index>(1);
        // Unique noteId index expected, mirroring the CREATE UNIQUE INDEX statement.
        _indicesNoteToMarkAsRead.add(new TableInfo.Index("index_NoteToMarkAsRead_noteId", true, Arrays.asList("noteId"), Arrays.asList("ASC")));
        final TableInfo _infoNoteToMarkAsRead = new TableInfo("NoteToMarkAsRead", _columnsNoteToMarkAsRead, _foreignKeysNoteToMarkAsRead, _indicesNoteToMarkAsRead);
        // Reads the live NoteToMarkAsRead table.
        final TableInfo _existingNoteToMarkAsRead = TableInfo.read(db, "NoteToMarkAsRead");
        if (!_infoNoteToMarkAsRead.equals(_existingNoteToMarkAsRead)) {
          return new RoomOpenHelper.ValidationResult(false, "NoteToMarkAsRead(com.solrefen.solrefen.room.models.base.KtNoteToMarkAsRead).\n"
                  + " Expected:\n" + _infoNoteToMarkAsRead + "\n"
                  + " Found:\n" + _existingNoteToMarkAsRead);
        }
        // All twelve tables of this batch matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Third validation batch: ReportRequest through NoteDocument.
      @NonNull
      private RoomOpenHelper.ValidationResult onValidateSchema3(@NonNull final SupportSQLiteDatabase db) {
        // ReportRequest expects seven columns.
        final HashMap<String, TableInfo.Column> _columnsReportRequest = new HashMap<String, TableInfo.Column>(7);
        _columnsReportRequest.put("documentId", new TableInfo.Column("documentId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportRequest.put("meetingId", new TableInfo.Column("meetingId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportRequest.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportRequest.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportRequest.put("entityId", new TableInfo.Column("entityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportRequest.put("entityVersion", new TableInfo.Column("entityVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportRequest.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReportRequest = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReportRequest = new HashSet<TableInfo.Index>(1);
        _indicesReportRequest.add(new TableInfo.Index("index_ReportRequest_entityId", true, Arrays.asList("entityId"), Arrays.asList("ASC")));
        final TableInfo _infoReportRequest = new TableInfo("ReportRequest", _columnsReportRequest, _foreignKeysReportRequest, _indicesReportRequest);
        // Reads the live ReportRequest table.
        final TableInfo _existingReportRequest = TableInfo.read(db, "ReportRequest");
        if (!_infoReportRequest.equals(_existingReportRequest)) {
          return new RoomOpenHelper.ValidationResult(false, "ReportRequest(com.solrefen.solrefen.room.models.report.KtReportRequest).\n"
                  + " Expected:\n" + _infoReportRequest + "\n"
                  + " Found:\n" + _existingReportRequest);
        }
        // ReportRequestNote expects only documentId, noteId and Id.
        final HashMap<String, TableInfo.Column> _columnsReportRequestNote = new HashMap<String, TableInfo.Column>(3);
        _columnsReportRequestNote.put("documentId", new TableInfo.Column("documentId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportRequestNote.put("noteId", new TableInfo.Column("noteId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportRequestNote.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReportRequestNote = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReportRequestNote = new HashSet<TableInfo.Index>(1);
        // Composite unique index over documentId then noteId, both ascending.
        _indicesReportRequestNote.add(new TableInfo.Index("index_ReportRequestNote_documentId_noteId", true, Arrays.asList("documentId", "noteId"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoReportRequestNote = new TableInfo("ReportRequestNote", _columnsReportRequestNote, _foreignKeysReportRequestNote, _indicesReportRequestNote);
        // Reads the live ReportRequestNote table.
        final TableInfo _existingReportRequestNote = TableInfo.read(db, "ReportRequestNote");
        if (!_infoReportRequestNote.equals(_existingReportRequestNote)) {
          return new RoomOpenHelper.ValidationResult(false, "ReportRequestNote(com.solrefen.solrefen.room.models.report.KtReportRequestNote).\n"
                  + " Expected:\n" + _infoReportRequestNote + "\n"
                  + " Found:\n" + _existingReportRequestNote);
        }
        // ContactIssueType expects six columns.
        final HashMap<String, TableInfo.Column> _columnsContactIssueType = new HashMap<String, TableInfo.Column>(6);
        _columnsContactIssueType.put("contactId", new TableInfo.Column("contactId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactIssueType.put("issueTypeId", new TableInfo.Column("issueTypeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactIssueType.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactIssueType.put("entityId", new TableInfo.Column("entityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactIssueType.put("entityVersion", new TableInfo.Column("entityVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactIssueType.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContactIssueType = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContactIssueType = new HashSet<TableInfo.Index>(1);
        _indicesContactIssueType.add(new TableInfo.Index("index_ContactIssueType_entityId", true, Arrays.asList("entityId"), Arrays.asList("ASC")));
        final TableInfo _infoContactIssueType = new TableInfo("ContactIssueType", _columnsContactIssueType, _foreignKeysContactIssueType, _indicesContactIssueType);
        // Reads the live ContactIssueType table.
        final TableInfo _existingContactIssueType = TableInfo.read(db, "ContactIssueType");
        if (!_infoContactIssueType.equals(_existingContactIssueType)) {
          return new RoomOpenHelper.ValidationResult(false, "ContactIssueType(com.solrefen.solrefen.room.models.contacts.KtContactIssueType).\n"
                  + " Expected:\n" + _infoContactIssueType + "\n"
                  + " Found:\n" + _existingContactIssueType);
        }
        // Page expects seventeen columns.
        final HashMap<String, TableInfo.Column> _columnsPage = new HashMap<String, TableInfo.Column>(17);
        _columnsPage.put("documentId", new TableInfo.Column("documentId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPage.put("versionId", new TableInfo.Column("versionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPage.put("pageIndex", new TableInfo.Column("pageIndex", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPage.put("width", new TableInfo.Column("width", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPage.put("height", new TableInfo.Column("height", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPage.put("zoomLevelNumber", new TableInfo.Column("zoomLevelNumber", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPage.put("tileSize", new TableInfo.Column("tileSize", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPage.put("bigThumbWidth", new TableInfo.Column("bigThumbWidth", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPage.put("bigThumbHeight", new TableInfo.Column("bigThumbHeight", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPage.put("smallThumbWidth", new TableInfo.Column("smallThumbWidth", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPage.put("smallThumbHeight", new TableInfo.Column("smallThumbHeight", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPage.put("tilesPath", new TableInfo.Column("tilesPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPage.put("reference", new TableInfo.Column("reference", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPage.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPage.put("entityId", new TableInfo.Column("entityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPage.put("entityVersion", new TableInfo.Column("entityVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPage.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPage = new HashSet<TableInfo.Index>(1);
        _indicesPage.add(new TableInfo.Index("index_Page_entityId", true, Arrays.asList("entityId"), Arrays.asList("ASC")));
        final TableInfo _infoPage = new TableInfo("Page", _columnsPage, _foreignKeysPage, _indicesPage);
        // Reads the live Page table.
        final TableInfo _existingPage = TableInfo.read(db, "Page");
        if (!_infoPage.equals(_existingPage)) {
          return new RoomOpenHelper.ValidationResult(false, "Page(com.solrefen.solrefen.room.models.documents.KtPage).\n"
                  + " Expected:\n" + _infoPage + "\n"
                  + " Found:\n" + _existingPage);
        }
        // Version expects 23 columns.
        final HashMap<String, TableInfo.Column> _columnsVersion = new HashMap<String, TableInfo.Column>(23);
        _columnsVersion.put("documentId", new TableInfo.Column("documentId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersion.put("versionIndex", new TableInfo.Column("versionIndex", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersion.put("rotateAngle", new TableInfo.Column("rotateAngle", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersion.put("authorId", new TableInfo.Column("authorId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersion.put("authorName", new TableInfo.Column("authorName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersion.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersion.put("uploadedById", new TableInfo.Column("uploadedById", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersion.put("subject", new TableInfo.Column("subject", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersion.put("fileType", new TableInfo.Column("fileType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersion.put("width", new TableInfo.Column("width", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersion.put("height", new TableInfo.Column("height", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersion.put("zoomLevelNumber", new TableInfo.Column("zoomLevelNumber", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersion.put("tileSize", new TableInfo.Column("tileSize", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersion.put("bigThumbWidth", new TableInfo.Column("bigThumbWidth", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersion.put("bigThumbHeight", new TableInfo.Column("bigThumbHeight", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersion.put("smallThumbWidth", new TableInfo.Column("smallThumbWidth", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersion.put("smallThumbHeight", new TableInfo.Column("smallThumbHeight", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersion.put("tilesPath", new TableInfo.Column("tilesPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersion.put("reference", new TableInfo.Column("reference", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersion.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersion.put("entityId", new TableInfo.Column("entityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersion.put("entityVersion", new TableInfo.Column("entityVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersion.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVersion = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVersion = new HashSet<TableInfo.Index>(1);
        _indicesVersion.add(new TableInfo.Index("index_Version_entityId", true, Arrays.asList("entityId"), Arrays.asList("ASC")));
        final TableInfo _infoVersion = new TableInfo("Version", _columnsVersion, _foreignKeysVersion, _indicesVersion);
        // Reads the live Version table.
        final TableInfo _existingVersion = TableInfo.read(db, "Version");
        if (!_infoVersion.equals(_existingVersion)) {
          return new RoomOpenHelper.ValidationResult(false, "Version(com.solrefen.solrefen.room.models.documents.KtVersion).\n"
                  + " Expected:\n" + _infoVersion + "\n"
                  + " Found:\n" + _existingVersion);
        }
        // FolderVisibility expects eight columns.
        final HashMap<String, TableInfo.Column> _columnsFolderVisibility = new HashMap<String, TableInfo.Column>(8);
        _columnsFolderVisibility.put("inviterUserId", new TableInfo.Column("inviterUserId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolderVisibility.put("invitedUserId", new TableInfo.Column("invitedUserId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolderVisibility.put("isCreator", new TableInfo.Column("isCreator", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolderVisibility.put("folderId", new TableInfo.Column("folderId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolderVisibility.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolderVisibility.put("entityId", new TableInfo.Column("entityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolderVisibility.put("entityVersion", new TableInfo.Column("entityVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolderVisibility.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFolderVisibility = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFolderVisibility = new HashSet<TableInfo.Index>(1);
        _indicesFolderVisibility.add(new TableInfo.Index("index_FolderVisibility_entityId", true, Arrays.asList("entityId"), Arrays.asList("ASC")));
        final TableInfo _infoFolderVisibility = new TableInfo("FolderVisibility", _columnsFolderVisibility, _foreignKeysFolderVisibility, _indicesFolderVisibility);
        // Reads the live FolderVisibility table.
        final TableInfo _existingFolderVisibility = TableInfo.read(db, "FolderVisibility");
        if (!_infoFolderVisibility.equals(_existingFolderVisibility)) {
          return new RoomOpenHelper.ValidationResult(false, "FolderVisibility(com.solrefen.solrefen.room.models.folders.KtFolderVisibility).\n"
                  + " Expected:\n" + _infoFolderVisibility + "\n"
                  + " Found:\n" + _existingFolderVisibility);
        }
        // IssueTypeNoteSubject expects eight columns.
        final HashMap<String, TableInfo.Column> _columnsIssueTypeNoteSubject = new HashMap<String, TableInfo.Column>(8);
        _columnsIssueTypeNoteSubject.put("issueTypeId", new TableInfo.Column("issueTypeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIssueTypeNoteSubject.put("defaultDescription", new TableInfo.Column("defaultDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIssueTypeNoteSubject.put("subject", new TableInfo.Column("subject", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIssueTypeNoteSubject.put("displayOrder", new TableInfo.Column("displayOrder", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIssueTypeNoteSubject.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIssueTypeNoteSubject.put("entityId", new TableInfo.Column("entityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIssueTypeNoteSubject.put("entityVersion", new TableInfo.Column("entityVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIssueTypeNoteSubject.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIssueTypeNoteSubject = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIssueTypeNoteSubject = new HashSet<TableInfo.Index>(1);
        _indicesIssueTypeNoteSubject.add(new TableInfo.Index("index_IssueTypeNoteSubject_entityId", true, Arrays.asList("entityId"), Arrays.asList("ASC")));
        final TableInfo _infoIssueTypeNoteSubject = new TableInfo("IssueTypeNoteSubject", _columnsIssueTypeNoteSubject, _foreignKeysIssueTypeNoteSubject, _indicesIssueTypeNoteSubject);
        // Reads the live IssueTypeNoteSubject table.
        final TableInfo _existingIssueTypeNoteSubject = TableInfo.read(db, "IssueTypeNoteSubject");
        if (!_infoIssueTypeNoteSubject.equals(_existingIssueTypeNoteSubject)) {
          return new RoomOpenHelper.ValidationResult(false, "IssueTypeNoteSubject(com.solrefen.solrefen.room.models.projects.KtIssueTypeNoteSubject).\n"
                  + " Expected:\n" + _infoIssueTypeNoteSubject + "\n"
                  + " Found:\n" + _existingIssueTypeNoteSubject);
        }
        // LicensePackage expects eight columns.
        final HashMap<String, TableInfo.Column> _columnsLicensePackage = new HashMap<String, TableInfo.Column>(8);
        _columnsLicensePackage.put("quantity", new TableInfo.Column("quantity", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLicensePackage.put("packageId", new TableInfo.Column("packageId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLicensePackage.put("licenseId", new TableInfo.Column("licenseId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLicensePackage.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLicensePackage.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLicensePackage.put("entityId", new TableInfo.Column("entityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLicensePackage.put("entityVersion", new TableInfo.Column("entityVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLicensePackage.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLicensePackage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLicensePackage = new HashSet<TableInfo.Index>(1);
        _indicesLicensePackage.add(new TableInfo.Index("index_LicensePackage_entityId", true, Arrays.asList("entityId"), Arrays.asList("ASC")));
        final TableInfo _infoLicensePackage = new TableInfo("LicensePackage", _columnsLicensePackage, _foreignKeysLicensePackage, _indicesLicensePackage);
        // Reads the live LicensePackage table.
        final TableInfo _existingLicensePackage = TableInfo.read(db, "LicensePackage");
        if (!_infoLicensePackage.equals(_existingLicensePackage)) {
          return new RoomOpenHelper.ValidationResult(false, "LicensePackage(com.solrefen.solrefen.room.models.licenses.KtLicensePackage).\n"
                  + " Expected:\n" + _infoLicensePackage + "\n"
                  + " Found:\n" + _existingLicensePackage);
        }
        // MeetingConcern expects fourteen columns.
        final HashMap<String, TableInfo.Column> _columnsMeetingConcern = new HashMap<String, TableInfo.Column>(14);
        _columnsMeetingConcern.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingConcern.put("presenceStatus", new TableInfo.Column("presenceStatus", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingConcern.put("meetingId", new TableInfo.Column("meetingId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingConcern.put("isOwner", new TableInfo.Column("isOwner", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingConcern.put("isDisabled", new TableInfo.Column("isDisabled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingConcern.put("signature", new TableInfo.Column("signature", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingConcern.put("signatureDate", new TableInfo.Column("signatureDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingConcern.put("displayOrder", new TableInfo.Column("displayOrder", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingConcern.put("miscellaneous", new TableInfo.Column("miscellaneous", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingConcern.put("accessRightLevel", new TableInfo.Column("accessRightLevel", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingConcern.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingConcern.put("entityId", new TableInfo.Column("entityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingConcern.put("entityVersion", new TableInfo.Column("entityVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingConcern.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMeetingConcern = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMeetingConcern = new HashSet<TableInfo.Index>(1);
        _indicesMeetingConcern.add(new TableInfo.Index("index_MeetingConcern_entityId", true, Arrays.asList("entityId"), Arrays.asList("ASC")));
        final TableInfo _infoMeetingConcern = new TableInfo("MeetingConcern", _columnsMeetingConcern, _foreignKeysMeetingConcern, _indicesMeetingConcern);
        // Reads the live MeetingConcern table.
        final TableInfo _existingMeetingConcern = TableInfo.read(db, "MeetingConcern");
        if (!_infoMeetingConcern.equals(_existingMeetingConcern)) {
          return new RoomOpenHelper.ValidationResult(false, "MeetingConcern(com.solrefen.solrefen.room.models.meetings.KtMeetingConcern).\n"
                  + " Expected:\n" + _infoMeetingConcern + "\n"
                  + " Found:\n" + _existingMeetingConcern);
        }
        // MeetingDocument expects seven columns.
        final HashMap<String, TableInfo.Column> _columnsMeetingDocument = new HashMap<String, TableInfo.Column>(7);
        _columnsMeetingDocument.put("meetingId", new TableInfo.Column("meetingId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingDocument.put("documentId", new TableInfo.Column("documentId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingDocument.put("displayOrder", new TableInfo.Column("displayOrder", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingDocument.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingDocument.put("entityId", new TableInfo.Column("entityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingDocument.put("entityVersion", new TableInfo.Column("entityVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingDocument.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMeetingDocument = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMeetingDocument = new HashSet<TableInfo.Index>(1);
        _indicesMeetingDocument.add(new TableInfo.Index("index_MeetingDocument_entityId", true, Arrays.asList("entityId"), Arrays.asList("ASC")));
        final TableInfo _infoMeetingDocument = new TableInfo("MeetingDocument", _columnsMeetingDocument, _foreignKeysMeetingDocument, _indicesMeetingDocument);
        // Reads the live MeetingDocument table.
        final TableInfo _existingMeetingDocument = TableInfo.read(db, "MeetingDocument");
        if (!_infoMeetingDocument.equals(_existingMeetingDocument)) {
          return new RoomOpenHelper.ValidationResult(false, "MeetingDocument(com.solrefen.solrefen.room.models.meetings.KtMeetingDocument).\n"
                  + " Expected:\n" + _infoMeetingDocument + "\n"
                  + " Found:\n" + _existingMeetingDocument);
        }
        // NoteComment expects sixteen columns.
        final HashMap<String, TableInfo.Column> _columnsNoteComment = new HashMap<String, TableInfo.Column>(16);
        _columnsNoteComment.put("noteId", new TableInfo.Column("noteId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteComment.put("formItemId", new TableInfo.Column("formItemId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteComment.put("fromId", new TableInfo.Column("fromId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteComment.put("comment", new TableInfo.Column("comment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteComment.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteComment.put("lastModificationDate", new TableInfo.Column("lastModificationDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteComment.put("isFirst", new TableInfo.Column("isFirst", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteComment.put("isRead", new TableInfo.Column("isRead", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteComment.put("meetingOccurrence", new TableInfo.Column("meetingOccurrence", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteComment.put("meetingPointNumber", new TableInfo.Column("meetingPointNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteComment.put("isArchived", new TableInfo.Column("isArchived", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteComment.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteComment.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteComment.put("entityId", new TableInfo.Column("entityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteComment.put("entityVersion", new TableInfo.Column("entityVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteComment.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNoteComment = new HashSet<TableInfo.ForeignKey>(0);
        // Four expected indices: unique entityId plus non-unique formItemId, fromId and noteId.
        final HashSet<TableInfo.Index> _indicesNoteComment = new HashSet<TableInfo.Index>(4);
        _indicesNoteComment.add(new TableInfo.Index("index_NoteComment_entityId", true, Arrays.asList("entityId"), Arrays.asList("ASC")));
        _indicesNoteComment.add(new TableInfo.Index("index_NoteComment_formItemId", false, Arrays.asList("formItemId"), Arrays.asList("ASC")));
        _indicesNoteComment.add(new TableInfo.Index("index_NoteComment_fromId", false, Arrays.asList("fromId"), Arrays.asList("ASC")));
        _indicesNoteComment.add(new TableInfo.Index("index_NoteComment_noteId", false, Arrays.asList("noteId"), Arrays.asList("ASC")));
        final TableInfo _infoNoteComment = new TableInfo("NoteComment", _columnsNoteComment, _foreignKeysNoteComment, _indicesNoteComment);
        // Reads the live NoteComment table.
        final TableInfo _existingNoteComment = TableInfo.read(db, "NoteComment");
        if (!_infoNoteComment.equals(_existingNoteComment)) {
          return new RoomOpenHelper.ValidationResult(false, "NoteComment(com.solrefen.solrefen.room.models.notes.KtNoteComment).\n"
                  + " Expected:\n" + _infoNoteComment + "\n"
                  + " Found:\n" + _existingNoteComment);
        }
        // NoteDocument expects eight columns and one index.
        final HashMap<String, TableInfo.Column> _columnsNoteDocument = new HashMap<String, TableInfo.Column>(8);
        _columnsNoteDocument.put("noteId", new TableInfo.Column("noteId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteDocument.put("formItemId", new TableInfo.Column("formItemId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteDocument.put("documentId", new TableInfo.Column("documentId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteDocument.put("displayOrder", new TableInfo.Column("displayOrder", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteDocument.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteDocument.put("entityId", new TableInfo.Column("entityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteDocument.put("entityVersion", new TableInfo.Column("entityVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteDocument.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNoteDocument = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNoteDocument = new HashSet<TableInfo.Index>(1);
        _indicesNoteDocument.add(new TableInfo.Index("index_NoteDocument_entityId", true, Arrays.asList("entityId"), Arrays.asList("ASC")));
        final TableInfo _infoNoteDocument = new TableInfo("NoteDocument", _columnsNoteDocument, _foreignKeysNoteDocument, _indicesNoteDocument);
        // Reads the live NoteDocument table.
        final TableInfo _existingNoteDocument = TableInfo.read(db, "NoteDocument");
        if (!_infoNoteDocument.equals(_existingNoteDocument)) {
          return new RoomOpenHelper.ValidationResult(false, "NoteDocument(com.solrefen.solrefen.room.models.notes.KtNoteDocument).\n"
                  + " Expected:\n" + _infoNoteDocument + "\n"
                  + " Found:\n" + _existingNoteDocument);
        }
        // All twelve tables of this batch matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Fourth validation batch: NoteInCharge through MeetingPreload.
      @NonNull
      private RoomOpenHelper.ValidationResult onValidateSchema4(@NonNull final SupportSQLiteDatabase db) {
        // NoteInCharge expects seven columns.
        final HashMap<String, TableInfo.Column> _columnsNoteInCharge = new HashMap<String, TableInfo.Column>(7);
        _columnsNoteInCharge.put("noteId", new TableInfo.Column("noteId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteInCharge.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteInCharge.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteInCharge.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteInCharge.put("entityId", new TableInfo.Column("entityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteInCharge.put("entityVersion", new TableInfo.Column("entityVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteInCharge.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNoteInCharge = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNoteInCharge = new HashSet<TableInfo.Index>(1);
        _indicesNoteInCharge.add(new TableInfo.Index("index_NoteInCharge_entityId", true, Arrays.asList("entityId"), Arrays.asList("ASC")));
        final TableInfo _infoNoteInCharge = new TableInfo("NoteInCharge", _columnsNoteInCharge, _foreignKeysNoteInCharge, _indicesNoteInCharge);
        // Reads the live NoteInCharge table.
        final TableInfo _existingNoteInCharge = TableInfo.read(db, "NoteInCharge");
        if (!_infoNoteInCharge.equals(_existingNoteInCharge)) {
          return new RoomOpenHelper.ValidationResult(false, "NoteInCharge(com.solrefen.solrefen.room.models.notes.KtNoteInCharge).\n"
                  + " Expected:\n" + _infoNoteInCharge + "\n"
                  + " Found:\n" + _existingNoteInCharge);
        }
        // ProcessStatusHistory expects eight columns.
        final HashMap<String, TableInfo.Column> _columnsProcessStatusHistory = new HashMap<String, TableInfo.Column>(8);
        _columnsProcessStatusHistory.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProcessStatusHistory.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProcessStatusHistory.put("noteId", new TableInfo.Column("noteId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProcessStatusHistory.put("projectStatusId", new TableInfo.Column("projectStatusId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProcessStatusHistory.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProcessStatusHistory.put("entityId", new TableInfo.Column("entityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProcessStatusHistory.put("entityVersion", new TableInfo.Column("entityVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProcessStatusHistory.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProcessStatusHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProcessStatusHistory = new HashSet<TableInfo.Index>(1);
        _indicesProcessStatusHistory.add(new TableInfo.Index("index_ProcessStatusHistory_entityId", true, Arrays.asList("entityId"), Arrays.asList("ASC")));
        final TableInfo _infoProcessStatusHistory = new TableInfo("ProcessStatusHistory", _columnsProcessStatusHistory, _foreignKeysProcessStatusHistory, _indicesProcessStatusHistory);
        // Reads the live ProcessStatusHistory table.
        final TableInfo _existingProcessStatusHistory = TableInfo.read(db, "ProcessStatusHistory");
        if (!_infoProcessStatusHistory.equals(_existingProcessStatusHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "ProcessStatusHistory(com.solrefen.solrefen.room.models.notes.KtProcessStatusHistory).\n"
                  + " Expected:\n" + _infoProcessStatusHistory + "\n"
                  + " Found:\n" + _existingProcessStatusHistory);
        }
        // Drawing expects eleven columns. The map keys left and top are plain strings and need no
        // quoting.
        final HashMap<String, TableInfo.Column> _columnsDrawing = new HashMap<String, TableInfo.Column>(11);
        _columnsDrawing.put("noteCommentId", new TableInfo.Column("noteCommentId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrawing.put("noteDocumentId", new TableInfo.Column("noteDocumentId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrawing.put("left", new TableInfo.Column("left", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrawing.put("top", new TableInfo.Column("top", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrawing.put("pageIndex", new TableInfo.Column("pageIndex", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrawing.put("drawingShapesXml", new TableInfo.Column("drawingShapesXml", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrawing.put("drawingAnnotationsJson", new TableInfo.Column("drawingAnnotationsJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrawing.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrawing.put("entityId", new TableInfo.Column("entityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrawing.put("entityVersion", new TableInfo.Column("entityVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrawing.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDrawing = new HashSet<TableInfo.ForeignKey>(0);
        // Three expected indices for Drawing.
        final HashSet<TableInfo.Index> _indicesDrawing = new HashSet<TableInfo.Index>(3);
        _indicesDrawing.add(new TableInfo.Index("index_Drawing_entityId", true, Arrays.asList("entityId"), Arrays.asList("ASC")));
        _indicesDrawing.add(new TableInfo.Index("index_Drawing_noteCommentId", false, Arrays.asList("noteCommentId"), Arrays.asList("ASC")));
        _indicesDrawing.add(new TableInfo.Index("index_Drawing_noteDocumentId", false, Arrays.asList("noteDocumentId"), Arrays.asList("ASC")));
        final TableInfo _infoDrawing = new TableInfo("Drawing", _columnsDrawing, _foreignKeysDrawing, _indicesDrawing);
        // Reads the live Drawing table.
        final TableInfo _existingDrawing = TableInfo.read(db, "Drawing");
        if (!_infoDrawing.equals(_existingDrawing)) {
          return new RoomOpenHelper.ValidationResult(false, "Drawing(com.solrefen.solrefen.room.models.notes.KtDrawing).\n"
                  + " Expected:\n" + _infoDrawing + "\n"
                  + " Found:\n" + _existingDrawing);
        }
        // PackageModule expects seven columns.
        final HashMap<String, TableInfo.Column> _columnsPackageModule = new HashMap<String, TableInfo.Column>(7);
        _columnsPackageModule.put("packageId", new TableInfo.Column("packageId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackageModule.put("moduleId", new TableInfo.Column("moduleId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackageModule.put("canShare", new TableInfo.Column("canShare", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackageModule.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackageModule.put("entityId", new TableInfo.Column("entityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackageModule.put("entityVersion", new TableInfo.Column("entityVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackageModule.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPackageModule = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPackageModule = new HashSet<TableInfo.Index>(1);
        _indicesPackageModule.add(new TableInfo.Index("index_PackageModule_entityId", true, Arrays.asList("entityId"), Arrays.asList("ASC")));
        final TableInfo _infoPackageModule = new TableInfo("PackageModule", _columnsPackageModule, _foreignKeysPackageModule, _indicesPackageModule);
        // Reads the live PackageModule table.
        final TableInfo _existingPackageModule = TableInfo.read(db, "PackageModule");
        if (!_infoPackageModule.equals(_existingPackageModule)) {
          return new RoomOpenHelper.ValidationResult(false, "PackageModule(com.solrefen.solrefen.room.models.packages.KtPackageModule).\n"
                  + " Expected:\n" + _infoPackageModule + "\n"
                  + " Found:\n" + _existingPackageModule);
        }
        // ProjectVisibility expects eight columns. The put order differs from FolderVisibility's,
        // which has no effect on the map comparison.
        final HashMap<String, TableInfo.Column> _columnsProjectVisibility = new HashMap<String, TableInfo.Column>(8);
        _columnsProjectVisibility.put("invitedUserId", new TableInfo.Column("invitedUserId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectVisibility.put("inviterUserId", new TableInfo.Column("inviterUserId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectVisibility.put("isCreator", new TableInfo.Column("isCreator", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectVisibility.put("projectId", new TableInfo.Column("projectId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectVisibility.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectVisibility.put("entityId", new TableInfo.Column("entityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectVisibility.put("entityVersion", new TableInfo.Column("entityVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectVisibility.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProjectVisibility = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProjectVisibility = new HashSet<TableInfo.Index>(1);
        _indicesProjectVisibility.add(new TableInfo.Index("index_ProjectVisibility_entityId", true, Arrays.asList("entityId"), Arrays.asList("ASC")));
        final TableInfo _infoProjectVisibility = new TableInfo("ProjectVisibility", _columnsProjectVisibility, _foreignKeysProjectVisibility, _indicesProjectVisibility);
        // Reads the live ProjectVisibility table.
        final TableInfo _existingProjectVisibility = TableInfo.read(db, "ProjectVisibility");
        if (!_infoProjectVisibility.equals(_existingProjectVisibility)) {
          return new RoomOpenHelper.ValidationResult(false, "ProjectVisibility(com.solrefen.solrefen.room.models.projects.KtProjectVisibility).\n"
                  + " Expected:\n" + _infoProjectVisibility + "\n"
                  + " Found:\n" + _existingProjectVisibility);
        }
        // ReportNoteColumn expects seven columns.
        final HashMap<String, TableInfo.Column> _columnsReportNoteColumn = new HashMap<String, TableInfo.Column>(7);
        _columnsReportNoteColumn.put("reportId", new TableInfo.Column("reportId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportNoteColumn.put("propertyName", new TableInfo.Column("propertyName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportNoteColumn.put("displayOrder", new TableInfo.Column("displayOrder", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportNoteColumn.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportNoteColumn.put("entityId", new TableInfo.Column("entityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportNoteColumn.put("entityVersion", new TableInfo.Column("entityVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportNoteColumn.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReportNoteColumn = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReportNoteColumn = new HashSet<TableInfo.Index>(1);
        _indicesReportNoteColumn.add(new TableInfo.Index("index_ReportNoteColumn_entityId", true, Arrays.asList("entityId"), Arrays.asList("ASC")));
        final TableInfo _infoReportNoteColumn = new TableInfo("ReportNoteColumn", _columnsReportNoteColumn, _foreignKeysReportNoteColumn, _indicesReportNoteColumn);
        // Reads the live ReportNoteColumn table.
        final TableInfo _existingReportNoteColumn = TableInfo.read(db, "ReportNoteColumn");
        if (!_infoReportNoteColumn.equals(_existingReportNoteColumn)) {
          return new RoomOpenHelper.ValidationResult(false, "ReportNoteColumn(com.solrefen.solrefen.room.models.report.KtReportNoteColumn).\n"
                  + " Expected:\n" + _infoReportNoteColumn + "\n"
                  + " Found:\n" + _existingReportNoteColumn);
        }
        // ReportLogo expects nine columns.
        final HashMap<String, TableInfo.Column> _columnsReportLogo = new HashMap<String, TableInfo.Column>(9);
        _columnsReportLogo.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportLogo.put("isAllPages", new TableInfo.Column("isAllPages", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportLogo.put("position", new TableInfo.Column("position", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportLogo.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportLogo.put("reportId", new TableInfo.Column("reportId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportLogo.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportLogo.put("entityId", new TableInfo.Column("entityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportLogo.put("entityVersion", new TableInfo.Column("entityVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportLogo.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReportLogo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReportLogo = new HashSet<TableInfo.Index>(1);
        _indicesReportLogo.add(new TableInfo.Index("index_ReportLogo_entityId", true, Arrays.asList("entityId"), Arrays.asList("ASC")));
        final TableInfo _infoReportLogo = new TableInfo("ReportLogo", _columnsReportLogo, _foreignKeysReportLogo, _indicesReportLogo);
        // Reads the live ReportLogo table.
        final TableInfo _existingReportLogo = TableInfo.read(db, "ReportLogo");
        if (!_infoReportLogo.equals(_existingReportLogo)) {
          return new RoomOpenHelper.ValidationResult(false, "ReportLogo(com.solrefen.solrefen.room.models.report.KtReportLogo).\n"
                  + " Expected:\n" + _infoReportLogo + "\n"
                  + " Found:\n" + _existingReportLogo);
        }
        // ReportGroupAndSort expects eight columns.
        final HashMap<String, TableInfo.Column> _columnsReportGroupAndSort = new HashMap<String, TableInfo.Column>(8);
        _columnsReportGroupAndSort.put("propertyName", new TableInfo.Column("propertyName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportGroupAndSort.put("displayOrder", new TableInfo.Column("displayOrder", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportGroupAndSort.put("isAscending", new TableInfo.Column("isAscending", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportGroupAndSort.put("reportId", new TableInfo.Column("reportId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportGroupAndSort.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportGroupAndSort.put("entityId", new TableInfo.Column("entityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportGroupAndSort.put("entityVersion", new TableInfo.Column("entityVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportGroupAndSort.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReportGroupAndSort = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReportGroupAndSort = new HashSet<TableInfo.Index>(1);
        _indicesReportGroupAndSort.add(new TableInfo.Index("index_ReportGroupAndSort_entityId", true, Arrays.asList("entityId"), Arrays.asList("ASC")));
        final TableInfo _infoReportGroupAndSort = new TableInfo("ReportGroupAndSort", _columnsReportGroupAndSort, _foreignKeysReportGroupAndSort, _indicesReportGroupAndSort);
        // Reads the live ReportGroupAndSort table.
        final TableInfo _existingReportGroupAndSort = TableInfo.read(db, "ReportGroupAndSort");
        if (!_infoReportGroupAndSort.equals(_existingReportGroupAndSort)) {
          return new RoomOpenHelper.ValidationResult(false, "ReportGroupAndSort(com.solrefen.solrefen.room.models.report.KtReportGroupAndSort).\n"
                  + " Expected:\n" + _infoReportGroupAndSort + "\n"
                  + " Found:\n" + _existingReportGroupAndSort);
        }
        // ReportParticipantColumn expects seven columns.
        final HashMap<String, TableInfo.Column> _columnsReportParticipantColumn = new HashMap<String, TableInfo.Column>(7);
        _columnsReportParticipantColumn.put("reportId", new TableInfo.Column("reportId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportParticipantColumn.put("propertyName", new TableInfo.Column("propertyName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportParticipantColumn.put("displayOrder", new TableInfo.Column("displayOrder", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportParticipantColumn.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportParticipantColumn.put("entityId", new TableInfo.Column("entityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportParticipantColumn.put("entityVersion", new TableInfo.Column("entityVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportParticipantColumn.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReportParticipantColumn = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReportParticipantColumn = new HashSet<TableInfo.Index>(1);
        _indicesReportParticipantColumn.add(new TableInfo.Index("index_ReportParticipantColumn_entityId", true, Arrays.asList("entityId"), Arrays.asList("ASC")));
        final TableInfo _infoReportParticipantColumn = new TableInfo("ReportParticipantColumn", _columnsReportParticipantColumn, _foreignKeysReportParticipantColumn, _indicesReportParticipantColumn);
        // Reads the live ReportParticipantColumn table.
        final TableInfo _existingReportParticipantColumn = TableInfo.read(db, "ReportParticipantColumn");
        if (!_infoReportParticipantColumn.equals(_existingReportParticipantColumn)) {
          return new RoomOpenHelper.ValidationResult(false, "ReportParticipantColumn(com.solrefen.solrefen.room.models.report.KtReportParticipantColumn).\n"
                  + " Expected:\n" + _infoReportParticipantColumn + "\n"
                  + " Found:\n" + _existingReportParticipantColumn);
        }
        // Person expects eight columns.
        final HashMap<String, TableInfo.Column> _columnsPerson = new HashMap<String, TableInfo.Column>(8);
        _columnsPerson.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPerson.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPerson.put("languageCode", new TableInfo.Column("languageCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPerson.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPerson.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPerson.put("entityId", new TableInfo.Column("entityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPerson.put("entityVersion", new TableInfo.Column("entityVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPerson.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPerson = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPerson = new HashSet<TableInfo.Index>(1);
        _indicesPerson.add(new TableInfo.Index("index_Person_entityId", true, Arrays.asList("entityId"), Arrays.asList("ASC")));
        final TableInfo _infoPerson = new TableInfo("Person", _columnsPerson, _foreignKeysPerson, _indicesPerson);
        // Reads the live Person table.
        final TableInfo _existingPerson = TableInfo.read(db, "Person");
        if (!_infoPerson.equals(_existingPerson)) {
          return new RoomOpenHelper.ValidationResult(false, "Person(com.solrefen.solrefen.room.models.peripheral.KtPerson).\n"
                  + " Expected:\n" + _infoPerson + "\n"
                  + " Found:\n" + _existingPerson);
        }
        // Phone expects five columns: number plus the shared tail.
        final HashMap<String, TableInfo.Column> _columnsPhone = new HashMap<String, TableInfo.Column>(5);
        _columnsPhone.put("number", new TableInfo.Column("number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhone.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhone.put("entityId", new TableInfo.Column("entityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhone.put("entityVersion", new TableInfo.Column("entityVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhone.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPhone = new HashSet<TableInfo.ForeignKey>(0);
        // No indices are expected for Phone, not even on entityId.
        final HashSet<TableInfo.Index> _indicesPhone = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPhone = new TableInfo("Phone", _columnsPhone, _foreignKeysPhone, _indicesPhone);
        // Reads the live Phone table.
        final TableInfo _existingPhone = TableInfo.read(db, "Phone");
        if (!_infoPhone.equals(_existingPhone)) {
          return new RoomOpenHelper.ValidationResult(false, "Phone(com.solrefen.solrefen.room.models.peripheral.KtPhone).\n"
                  + " Expected:\n" + _infoPhone + "\n"
                  + " Found:\n" + _existingPhone);
        }
        // MeetingPreload expects two columns: meetingId and Id.
        final HashMap<String, TableInfo.Column> _columnsMeetingPreload = new HashMap<String, TableInfo.Column>(2);
        _columnsMeetingPreload.put("meetingId", new TableInfo.Column("meetingId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingPreload.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMeetingPreload = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMeetingPreload = new HashSet<TableInfo.Index>(1);
        // Unique meetingId index expected.
        _indicesMeetingPreload.add(new TableInfo.Index("index_MeetingPreload_meetingId", true, Arrays.asList("meetingId"), Arrays.asList("ASC")));
        final TableInfo _infoMeetingPreload = new TableInfo("MeetingPreload", _columnsMeetingPreload, _foreignKeysMeetingPreload, _indicesMeetingPreload);
        // Reads the live MeetingPreload table.
        final TableInfo _existingMeetingPreload = TableInfo.read(db, "MeetingPreload");
        if (!_infoMeetingPreload.equals(_existingMeetingPreload)) {
          return new RoomOpenHelper.ValidationResult(false, "MeetingPreload(com.solrefen.solrefen.room.models.meetings.KtMeetingPreload).\n"
                  + " Expected:\n" + _infoMeetingPreload + "\n"
                  + " Found:\n" + _existingMeetingPreload);
        }
        // All twelve tables of this batch matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Fifth validation batch: DocumentManuallyUnloaded, DocumentPreload and the form tables
      // through FormFilterProperty.
      @NonNull
      private RoomOpenHelper.ValidationResult onValidateSchema5(@NonNull final SupportSQLiteDatabase db) {
        // DocumentManuallyUnloaded expects two columns: documentId and Id.
        final HashMap<String, TableInfo.Column> _columnsDocumentManuallyUnloaded = new HashMap<String, TableInfo.Column>(2);
        _columnsDocumentManuallyUnloaded.put("documentId", new TableInfo.Column("documentId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentManuallyUnloaded.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDocumentManuallyUnloaded = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDocumentManuallyUnloaded = new HashSet<TableInfo.Index>(1);
        _indicesDocumentManuallyUnloaded.add(new TableInfo.Index("index_DocumentManuallyUnloaded_documentId", true, Arrays.asList("documentId"), Arrays.asList("ASC")));
        final TableInfo _infoDocumentManuallyUnloaded = new TableInfo("DocumentManuallyUnloaded", _columnsDocumentManuallyUnloaded, _foreignKeysDocumentManuallyUnloaded, _indicesDocumentManuallyUnloaded);
        // Reads the live DocumentManuallyUnloaded table.
        final TableInfo _existingDocumentManuallyUnloaded = TableInfo.read(db, "DocumentManuallyUnloaded");
        if (!_infoDocumentManuallyUnloaded.equals(_existingDocumentManuallyUnloaded)) {
          return new RoomOpenHelper.ValidationResult(false, "DocumentManuallyUnloaded(com.solrefen.solrefen.room.models.documents.KtDocumentManuallyUnloaded).\n"
                  + " Expected:\n" + _infoDocumentManuallyUnloaded + "\n"
                  + " Found:\n" + _existingDocumentManuallyUnloaded);
        }
        // DocumentPreload expects ten columns, including two TEXT socket URL columns.
        final HashMap<String, TableInfo.Column> _columnsDocumentPreload = new HashMap<String, TableInfo.Column>(10);
        _columnsDocumentPreload.put("documentId", new TableInfo.Column("documentId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentPreload.put("tilesPath", new TableInfo.Column("tilesPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentPreload.put("wsPreloadStatus", new TableInfo.Column("wsPreloadStatus", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentPreload.put("webSocketURL", new TableInfo.Column("webSocketURL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentPreload.put("secondaryWebSocketURL", new TableInfo.Column("secondaryWebSocketURL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentPreload.put("projectId", new TableInfo.Column("projectId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentPreload.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentPreload.put("entityId", new TableInfo.Column("entityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentPreload.put("entityVersion", new TableInfo.Column("entityVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentPreload.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDocumentPreload = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDocumentPreload = new HashSet<TableInfo.Index>(1);
        // The single expected index is unique on documentId. No entityId index is expected for
        // this table.
        _indicesDocumentPreload.add(new TableInfo.Index("index_DocumentPreload_documentId", true, Arrays.asList("documentId"), Arrays.asList("ASC")));
        final TableInfo _infoDocumentPreload = new TableInfo("DocumentPreload", _columnsDocumentPreload, _foreignKeysDocumentPreload, _indicesDocumentPreload);
        // Reads the live DocumentPreload table.
        final TableInfo _existingDocumentPreload = TableInfo.read(db, "DocumentPreload");
        if (!_infoDocumentPreload.equals(_existingDocumentPreload)) {
          return new RoomOpenHelper.ValidationResult(false, "DocumentPreload(com.solrefen.solrefen.room.models.documents.KtDocumentPreload).\n"
                  + " Expected:\n" + _infoDocumentPreload + "\n"
                  + " Found:\n" + _existingDocumentPreload);
        }
        // Form expects 37 columns with _id as key.
        final HashMap<String, TableInfo.Column> _columnsForm = new HashMap<String, TableInfo.Column>(37);
        _columnsForm.put("formStatus", new TableInfo.Column("formStatus", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("templateType", new TableInfo.Column("templateType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("isConform", new TableInfo.Column("isConform", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("isSignatureAllowed", new TableInfo.Column("isSignatureAllowed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("templateId", new TableInfo.Column("templateId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("mustDisplayElementsCode", new TableInfo.Column("mustDisplayElementsCode", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("report", new TableInfo.Column("report", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("doneDate", new TableInfo.Column("doneDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("cellId", new TableInfo.Column("cellId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("codeNum", new TableInfo.Column("codeNum", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("modificationDate", new TableInfo.Column("modificationDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("fromId", new TableInfo.Column("fromId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("subject", new TableInfo.Column("subject", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("projectId", new TableInfo.Column("projectId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("isArchived", new TableInfo.Column("isArchived", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("archivedDate", new TableInfo.Column("archivedDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("isUrgent", new TableInfo.Column("isUrgent", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("dueDate", new TableInfo.Column("dueDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("issueTypeId", new TableInfo.Column("issueTypeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("meetingId", new TableInfo.Column("meetingId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("numberCreation", new TableInfo.Column("numberCreation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("numberModification", new TableInfo.Column("numberModification", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("occurrenceCreation", new TableInfo.Column("occurrenceCreation", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("occurrenceModification", new TableInfo.Column("occurrenceModification", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("meetingNumSeq", new TableInfo.Column("meetingNumSeq", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("projectNumSeq", new TableInfo.Column("projectNumSeq", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("isReadOnly", new TableInfo.Column("isReadOnly", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("noteType", new TableInfo.Column("noteType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("languageId", new TableInfo.Column("languageId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("entityId", new TableInfo.Column("entityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("entityVersion", new TableInfo.Column("entityVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysForm = new HashSet<TableInfo.ForeignKey>(0);
        // Six expected indices. Only index_Form_entityId is unique.
        final HashSet<TableInfo.Index> _indicesForm = new HashSet<TableInfo.Index>(6);
        _indicesForm.add(new TableInfo.Index("index_Form_cellId", false, Arrays.asList("cellId"), Arrays.asList("ASC")));
        _indicesForm.add(new TableInfo.Index("index_Form_entityId", true, Arrays.asList("entityId"), Arrays.asList("ASC")));
        _indicesForm.add(new TableInfo.Index("index_Form_fromId", false, Arrays.asList("fromId"), Arrays.asList("ASC")));
        _indicesForm.add(new TableInfo.Index("index_Form_issueTypeId", false, Arrays.asList("issueTypeId"), Arrays.asList("ASC")));
        _indicesForm.add(new TableInfo.Index("index_Form_meetingId", false, Arrays.asList("meetingId"), Arrays.asList("ASC")));
        _indicesForm.add(new TableInfo.Index("index_Form_projectId", false, Arrays.asList("projectId"), Arrays.asList("ASC")));
        final TableInfo _infoForm = new TableInfo("Form", _columnsForm, _foreignKeysForm, _indicesForm);
        // Reads the live Form table.
        final TableInfo _existingForm = TableInfo.read(db, "Form");
        if (!_infoForm.equals(_existingForm)) {
          return new RoomOpenHelper.ValidationResult(false, "Form(com.solrefen.solrefen.room.models.form.KtForm).\n"
                  + " Expected:\n" + _infoForm + "\n"
                  + " Found:\n" + _existingForm);
        }
        // Signature expects twelve columns with _id as key.
        final HashMap<String, TableInfo.Column> _columnsSignature = new HashMap<String, TableInfo.Column>(12);
        _columnsSignature.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSignature.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSignature.put("role", new TableInfo.Column("role", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSignature.put("company", new TableInfo.Column("company", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSignature.put("signatureDrawing", new TableInfo.Column("signatureDrawing", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSignature.put("signatureDate", new TableInfo.Column("signatureDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSignature.put("entityCreationDate", new TableInfo.Column("entityCreationDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSignature.put("entityCreationUser", new TableInfo.Column("entityCreationUser", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSignature.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSignature.put("entityId", new TableInfo.Column("entityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSignature.put("entityVersion", new TableInfo.Column("entityVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSignature.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSignature = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSignature = new HashSet<TableInfo.Index>(1);
        _indicesSignature.add(new TableInfo.Index("index_Signature_entityId", true, Arrays.asList("entityId"), Arrays.asList("ASC")));
        final TableInfo _infoSignature = new TableInfo("Signature", _columnsSignature, _foreignKeysSignature, _indicesSignature);
        // Reads the live Signature table.
        final TableInfo _existingSignature = TableInfo.read(db, "Signature");
        if (!_infoSignature.equals(_existingSignature)) {
          return new RoomOpenHelper.ValidationResult(false, "Signature(com.solrefen.solrefen.room.models.form.KtSignature).\n"
                  + " Expected:\n" + _infoSignature + "\n"
                  + " Found:\n" + _existingSignature);
        }
        // FormItem expects 23 columns.
        final HashMap<String, TableInfo.Column> _columnsFormItem = new HashMap<String, TableInfo.Column>(23);
        _columnsFormItem.put("formId", new TableInfo.Column("formId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormItem.put("isConform", new TableInfo.Column("isConform", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormItem.put("notApplicable", new TableInfo.Column("notApplicable", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormItem.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormItem.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormItem.put("questionId", new TableInfo.Column("questionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormItem.put("sectionId", new TableInfo.Column("sectionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormItem.put("isVisible", new TableInfo.Column("isVisible", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormItem.put("key", new TableInfo.Column("key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormItem.put("template", new TableInfo.Column("template", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormItem.put("itemType", new TableInfo.Column("itemType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormItem.put("conformityRules", new TableInfo.Column("conformityRules", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormItem.put("allowAttachPicture", new TableInfo.Column("allowAttachPicture", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormItem.put("allowAttachComment", new TableInfo.Column("allowAttachComment", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormItem.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormItem.put("displayOrder", new TableInfo.Column("displayOrder", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormItem.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormItem.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormItem.put("visibleConditionId", new TableInfo.Column("visibleConditionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormItem.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormItem.put("entityId", new TableInfo.Column("entityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormItem.put("entityVersion", new TableInfo.Column("entityVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormItem.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFormItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFormItem = new HashSet<TableInfo.Index>(1);
        _indicesFormItem.add(new TableInfo.Index("index_FormItem_entityId", true, Arrays.asList("entityId"), Arrays.asList("ASC")));
        final TableInfo _infoFormItem = new TableInfo("FormItem", _columnsFormItem, _foreignKeysFormItem, _indicesFormItem);
        // Reads the live FormItem table.
        final TableInfo _existingFormItem = TableInfo.read(db, "FormItem");
        if (!_infoFormItem.equals(_existingFormItem)) {
          return new RoomOpenHelper.ValidationResult(false, "FormItem(com.solrefen.solrefen.room.models.form.KtFormItem).\n"
                  + " Expected:\n" + _infoFormItem + "\n"
                  + " Found:\n" + _existingFormItem);
        }
        // FormQuestion expects nineteen columns.
        final HashMap<String, TableInfo.Column> _columnsFormQuestion = new HashMap<String, TableInfo.Column>(19);
        _columnsFormQuestion.put("formTemplateId", new TableInfo.Column("formTemplateId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormQuestion.put("isArchived", new TableInfo.Column("isArchived", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormQuestion.put("archivedDate", new TableInfo.Column("archivedDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormQuestion.put("sectionRuleId", new TableInfo.Column("sectionRuleId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormQuestion.put("key", new TableInfo.Column("key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormQuestion.put("template", new TableInfo.Column("template", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormQuestion.put("itemType", new TableInfo.Column("itemType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormQuestion.put("conformityRules", new TableInfo.Column("conformityRules", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormQuestion.put("allowAttachPicture", new TableInfo.Column("allowAttachPicture", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormQuestion.put("allowAttachComment", new TableInfo.Column("allowAttachComment", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormQuestion.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormQuestion.put("displayOrder", new TableInfo.Column("displayOrder", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormQuestion.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormQuestion.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormQuestion.put("visibleConditionId", new TableInfo.Column("visibleConditionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormQuestion.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormQuestion.put("entityId", new TableInfo.Column("entityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormQuestion.put("entityVersion", new TableInfo.Column("entityVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormQuestion.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFormQuestion = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFormQuestion = new HashSet<TableInfo.Index>(1);
        _indicesFormQuestion.add(new TableInfo.Index("index_FormQuestion_entityId", true, Arrays.asList("entityId"), Arrays.asList("ASC")));
        final TableInfo _infoFormQuestion = new TableInfo("FormQuestion", _columnsFormQuestion, _foreignKeysFormQuestion, _indicesFormQuestion);
        // Reads the live FormQuestion table.
        final TableInfo _existingFormQuestion = TableInfo.read(db, "FormQuestion");
        if (!_infoFormQuestion.equals(_existingFormQuestion)) {
          return new RoomOpenHelper.ValidationResult(false, "FormQuestion(com.solrefen.solrefen.room.models.form.KtFormQuestion).\n"
                  + " Expected:\n" + _infoFormQuestion + "\n"
                  + " Found:\n" + _existingFormQuestion);
        }
        // FormSignature expects seven columns.
        final HashMap<String, TableInfo.Column> _columnsFormSignature = new HashMap<String, TableInfo.Column>(7);
        _columnsFormSignature.put("formId", new TableInfo.Column("formId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormSignature.put("signatureId", new TableInfo.Column("signatureId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormSignature.put("creationDate", new TableInfo.Column("creationDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormSignature.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormSignature.put("entityId", new TableInfo.Column("entityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormSignature.put("entityVersion", new TableInfo.Column("entityVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormSignature.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFormSignature = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFormSignature = new HashSet<TableInfo.Index>(1);
        _indicesFormSignature.add(new TableInfo.Index("index_FormSignature_entityId", true, Arrays.asList("entityId"), Arrays.asList("ASC")));
        final TableInfo _infoFormSignature = new TableInfo("FormSignature", _columnsFormSignature, _foreignKeysFormSignature, _indicesFormSignature);
        // Reads the live FormSignature table.
        final TableInfo _existingFormSignature = TableInfo.read(db, "FormSignature");
        if (!_infoFormSignature.equals(_existingFormSignature)) {
          return new RoomOpenHelper.ValidationResult(false, "FormSignature(com.solrefen.solrefen.room.models.form.KtFormSignature).\n"
                  + " Expected:\n" + _infoFormSignature + "\n"
                  + " Found:\n" + _existingFormSignature);
        }
        // FormSignatureRule expects eight columns.
        final HashMap<String, TableInfo.Column> _columnsFormSignatureRule = new HashMap<String, TableInfo.Column>(8);
        _columnsFormSignatureRule.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormSignatureRule.put("isArchived", new TableInfo.Column("isArchived", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormSignatureRule.put("archivedDate", new TableInfo.Column("archivedDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormSignatureRule.put("isMandatory", new TableInfo.Column("isMandatory", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormSignatureRule.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormSignatureRule.put("entityId", new TableInfo.Column("entityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormSignatureRule.put("entityVersion", new TableInfo.Column("entityVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormSignatureRule.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFormSignatureRule = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFormSignatureRule = new HashSet<TableInfo.Index>(1);
        _indicesFormSignatureRule.add(new TableInfo.Index("index_FormSignatureRule_entityId", true, Arrays.asList("entityId"), Arrays.asList("ASC")));
        final TableInfo _infoFormSignatureRule = new TableInfo("FormSignatureRule", _columnsFormSignatureRule, _foreignKeysFormSignatureRule, _indicesFormSignatureRule);
        // Reads the live FormSignatureRule table.
        final TableInfo _existingFormSignatureRule = TableInfo.read(db, "FormSignatureRule");
        if (!_infoFormSignatureRule.equals(_existingFormSignatureRule)) {
          return new RoomOpenHelper.ValidationResult(false, "FormSignatureRule(com.solrefen.solrefen.room.models.form.KtFormSignatureRule).\n"
                  + " Expected:\n" + _infoFormSignatureRule + "\n"
                  + " Found:\n" + _existingFormSignatureRule);
        }
        // FormTemplate expects thirteen columns.
        final HashMap<String, TableInfo.Column> _columnsFormTemplate = new HashMap<String, TableInfo.Column>(13);
        _columnsFormTemplate.put("templateType", new TableInfo.Column("templateType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormTemplate.put("subject", new TableInfo.Column("subject", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormTemplate.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormTemplate.put("isArchived", new TableInfo.Column("isArchived", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormTemplate.put("archivedDate", new TableInfo.Column("archivedDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormTemplate.put("isSignatureAllowed", new TableInfo.Column("isSignatureAllowed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormTemplate.put("creatorId", new TableInfo.Column("creatorId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormTemplate.put("companyId", new TableInfo.Column("companyId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormTemplate.put("mustDisplayElementsCode", new TableInfo.Column("mustDisplayElementsCode", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormTemplate.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormTemplate.put("entityId", new TableInfo.Column("entityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormTemplate.put("entityVersion", new TableInfo.Column("entityVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormTemplate.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFormTemplate = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFormTemplate = new HashSet<TableInfo.Index>(1);
        _indicesFormTemplate.add(new TableInfo.Index("index_FormTemplate_entityId", true, Arrays.asList("entityId"), Arrays.asList("ASC")));
        final TableInfo _infoFormTemplate = new TableInfo("FormTemplate", _columnsFormTemplate, _foreignKeysFormTemplate, _indicesFormTemplate);
        // Reads the live FormTemplate table.
        final TableInfo _existingFormTemplate = TableInfo.read(db, "FormTemplate");
        if (!_infoFormTemplate.equals(_existingFormTemplate)) {
          return new RoomOpenHelper.ValidationResult(false, "FormTemplate(com.solrefen.solrefen.room.models.form.KtFormTemplate).\n"
                  + " Expected:\n" + _infoFormTemplate + "\n"
                  + " Found:\n" + _existingFormTemplate);
        }
        // FormSection expects thirteen columns.
        final HashMap<String, TableInfo.Column> _columnsFormSection = new HashMap<String, TableInfo.Column>(13);
        _columnsFormSection.put("formId", new TableInfo.Column("formId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormSection.put("sectionRuleId", new TableInfo.Column("sectionRuleId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormSection.put("isVisible", new TableInfo.Column("isVisible", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormSection.put("itemsCount", new TableInfo.Column("itemsCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormSection.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormSection.put("displayOrder", new TableInfo.Column("displayOrder", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormSection.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormSection.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormSection.put("visibleConditionId", new TableInfo.Column("visibleConditionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormSection.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormSection.put("entityId", new TableInfo.Column("entityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormSection.put("entityVersion", new TableInfo.Column("entityVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormSection.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFormSection = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFormSection = new HashSet<TableInfo.Index>(1);
        _indicesFormSection.add(new TableInfo.Index("index_FormSection_entityId", true, Arrays.asList("entityId"), Arrays.asList("ASC")));
        final TableInfo _infoFormSection = new TableInfo("FormSection", _columnsFormSection, _foreignKeysFormSection, _indicesFormSection);
        // Reads the live FormSection table.
        final TableInfo _existingFormSection = TableInfo.read(db, "FormSection");
        if (!_infoFormSection.equals(_existingFormSection)) {
          return new RoomOpenHelper.ValidationResult(false, "FormSection(com.solrefen.solrefen.room.models.form.KtFormSection).\n"
                  + " Expected:\n" + _infoFormSection + "\n"
                  + " Found:\n" + _existingFormSection);
        }
        // FormSectionRule expects thirteen columns.
        final HashMap<String, TableInfo.Column> _columnsFormSectionRule = new HashMap<String, TableInfo.Column>(13);
        _columnsFormSectionRule.put("formTemplateId", new TableInfo.Column("formTemplateId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormSectionRule.put("isArchived", new TableInfo.Column("isArchived", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormSectionRule.put("archivedDate", new TableInfo.Column("archivedDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormSectionRule.put("itemsCount", new TableInfo.Column("itemsCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormSectionRule.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormSectionRule.put("displayOrder", new TableInfo.Column("displayOrder", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormSectionRule.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormSectionRule.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormSectionRule.put("visibleConditionId", new TableInfo.Column("visibleConditionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormSectionRule.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormSectionRule.put("entityId", new TableInfo.Column("entityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormSectionRule.put("entityVersion", new TableInfo.Column("entityVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormSectionRule.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFormSectionRule = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFormSectionRule = new HashSet<TableInfo.Index>(1);
        _indicesFormSectionRule.add(new TableInfo.Index("index_FormSectionRule_entityId", true, Arrays.asList("entityId"), Arrays.asList("ASC")));
        final TableInfo _infoFormSectionRule = new TableInfo("FormSectionRule", _columnsFormSectionRule, _foreignKeysFormSectionRule, _indicesFormSectionRule);
        // Reads the live FormSectionRule table.
        final TableInfo _existingFormSectionRule = TableInfo.read(db, "FormSectionRule");
        if (!_infoFormSectionRule.equals(_existingFormSectionRule)) {
          return new RoomOpenHelper.ValidationResult(false, "FormSectionRule(com.solrefen.solrefen.room.models.form.KtFormSectionRule).\n"
                  + " Expected:\n" + _infoFormSectionRule + "\n"
                  + " Found:\n" + _existingFormSectionRule);
        }
        // FormFilterProperty expects eleven columns.
        final HashMap<String, TableInfo.Column> _columnsFormFilterProperty = new HashMap<String, TableInfo.Column>(11);
        _columnsFormFilterProperty.put("notApplicable", new TableInfo.Column("notApplicable", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormFilterProperty.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormFilterProperty.put("isConform", new TableInfo.Column("isConform", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormFilterProperty.put("itemId", new TableInfo.Column("itemId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormFilterProperty.put("linkedFormId", new TableInfo.Column("linkedFormId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormFilterProperty.put("formElementId", new TableInfo.Column("formElementId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormFilterProperty.put("originFilterId", new TableInfo.Column("originFilterId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormFilterProperty.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormFilterProperty.put("entityId", new TableInfo.Column("entityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormFilterProperty.put("entityVersion", new TableInfo.Column("entityVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormFilterProperty.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFormFilterProperty = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFormFilterProperty = new HashSet<TableInfo.Index>(1);
        _indicesFormFilterProperty.add(new TableInfo.Index("index_FormFilterProperty_entityId", true, Arrays.asList("entityId"), Arrays.asList("ASC")));
        final TableInfo _infoFormFilterProperty = new TableInfo("FormFilterProperty", _columnsFormFilterProperty, _foreignKeysFormFilterProperty, _indicesFormFilterProperty);
        // Reads the live FormFilterProperty table.
        final TableInfo _existingFormFilterProperty = TableInfo.read(db, "FormFilterProperty");
        if (!_infoFormFilterProperty.equals(_existingFormFilterProperty)) {
          return new RoomOpenHelper.ValidationResult(false, "FormFilterProperty(com.solrefen.solrefen.room.models.form.KtFormFilterProperty).\n"
                  + " Expected:\n" + _infoFormFilterProperty + "\n"
                  + " Found:\n" + _existingFormFilterProperty);
        }
        // All twelve tables of this batch matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Sixth and last validation batch: FormFilterCombination through Filter, nine tables.
      @NonNull
      private RoomOpenHelper.ValidationResult onValidateSchema6(@NonNull final SupportSQLiteDatabase db) {
        // FormFilterCombination expects ten columns.
        final HashMap<String, TableInfo.Column> _columnsFormFilterCombination = new HashMap<String, TableInfo.Column>(10);
        _columnsFormFilterCombination.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormFilterCombination.put("leftFilterId", new TableInfo.Column("leftFilterId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormFilterCombination.put("rightFilterId", new TableInfo.Column("rightFilterId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormFilterCombination.put("linkedFormId", new TableInfo.Column("linkedFormId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormFilterCombination.put("formElementId", new TableInfo.Column("formElementId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormFilterCombination.put("originFilterId", new TableInfo.Column("originFilterId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormFilterCombination.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormFilterCombination.put("entityId", new TableInfo.Column("entityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormFilterCombination.put("entityVersion", new TableInfo.Column("entityVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormFilterCombination.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFormFilterCombination = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFormFilterCombination = new HashSet<TableInfo.Index>(1);
        _indicesFormFilterCombination.add(new TableInfo.Index("index_FormFilterCombination_entityId", true, Arrays.asList("entityId"), Arrays.asList("ASC")));
        final TableInfo _infoFormFilterCombination = new TableInfo("FormFilterCombination", _columnsFormFilterCombination, _foreignKeysFormFilterCombination, _indicesFormFilterCombination);
        // Reads the live FormFilterCombination table.
        final TableInfo _existingFormFilterCombination = TableInfo.read(db, "FormFilterCombination");
        if (!_infoFormFilterCombination.equals(_existingFormFilterCombination)) {
          return new RoomOpenHelper.ValidationResult(false, "FormFilterCombination(com.solrefen.solrefen.room.models.form.KtFormFilterCombination).\n"
                  + " Expected:\n" + _infoFormFilterCombination + "\n"
                  + " Found:\n" + _existingFormFilterCombination);
        }
        // NoteBaseLink expects seven columns.
        final HashMap<String, TableInfo.Column> _columnsNoteBaseLink = new HashMap<String, TableInfo.Column>(7);
        _columnsNoteBaseLink.put("noteBaseId", new TableInfo.Column("noteBaseId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteBaseLink.put("linkedNoteBaseId", new TableInfo.Column("linkedNoteBaseId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteBaseLink.put("linkType", new TableInfo.Column("linkType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteBaseLink.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteBaseLink.put("entityId", new TableInfo.Column("entityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteBaseLink.put("entityVersion", new TableInfo.Column("entityVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteBaseLink.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNoteBaseLink = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNoteBaseLink = new HashSet<TableInfo.Index>(1);
        _indicesNoteBaseLink.add(new TableInfo.Index("index_NoteBaseLink_entityId", true, Arrays.asList("entityId"), Arrays.asList("ASC")));
        final TableInfo _infoNoteBaseLink = new TableInfo("NoteBaseLink", _columnsNoteBaseLink, _foreignKeysNoteBaseLink, _indicesNoteBaseLink);
        // Reads the live NoteBaseLink table.
        final TableInfo _existingNoteBaseLink = TableInfo.read(db, "NoteBaseLink");
        if (!_infoNoteBaseLink.equals(_existingNoteBaseLink)) {
          return new RoomOpenHelper.ValidationResult(false, "NoteBaseLink(com.solrefen.solrefen.room.models.base.KtNoteBaseLink).\n"
                  + " Expected:\n" + _infoNoteBaseLink + "\n"
                  + " Found:\n" + _existingNoteBaseLink);
        }
        // The table is looked up as Tags. Nine columns are expected, with entityCreationDate as
        // TEXT.
        final HashMap<String, TableInfo.Column> _columnsTags = new HashMap<String, TableInfo.Column>(9);
        _columnsTags.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTags.put("companyId", new TableInfo.Column("companyId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTags.put("entityCreationDate", new TableInfo.Column("entityCreationDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTags.put("entityCreationUser", new TableInfo.Column("entityCreationUser", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTags.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTags.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTags.put("entityId", new TableInfo.Column("entityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTags.put("entityVersion", new TableInfo.Column("entityVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTags.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTags = new HashSet<TableInfo.ForeignKey>(0);
        // Four expected indices for Tags.
        final HashSet<TableInfo.Index> _indicesTags = new HashSet<TableInfo.Index>(4);
        _indicesTags.add(new TableInfo.Index("index_Tags_companyId", false, Arrays.asList("companyId"), Arrays.asList("ASC")));
        _indicesTags.add(new TableInfo.Index("index_Tags_entityId", true, Arrays.asList("entityId"), Arrays.asList("ASC")));
        _indicesTags.add(new TableInfo.Index("index_Tags_isSelected", false, Arrays.asList("isSelected"), Arrays.asList("ASC")));
        _indicesTags.add(new TableInfo.Index("index_Tags_name", false, Arrays.asList("name"), Arrays.asList("ASC")));
        final TableInfo _infoTags = new TableInfo("Tags", _columnsTags, _foreignKeysTags, _indicesTags);
        // Reads the live Tags table.
        final TableInfo _existingTags = TableInfo.read(db, "Tags");
        if (!_infoTags.equals(_existingTags)) {
          return new RoomOpenHelper.ValidationResult(false, "Tags(com.solrefen.solrefen.room.models.form.KtTag).\n"
                  + " Expected:\n" + _infoTags + "\n"
                  + " Found:\n" + _existingTags);
        }
        // TemplateTag expects six columns.
        final HashMap<String, TableInfo.Column> _columnsTemplateTag = new HashMap<String, TableInfo.Column>(6);
        _columnsTemplateTag.put("templateId", new TableInfo.Column("templateId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateTag.put("tagId", new TableInfo.Column("tagId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateTag.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateTag.put("entityId", new TableInfo.Column("entityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateTag.put("entityVersion", new TableInfo.Column("entityVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateTag.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTemplateTag = new HashSet<TableInfo.ForeignKey>(0);
        // Three expected indices for TemplateTag.
        final HashSet<TableInfo.Index> _indicesTemplateTag = new HashSet<TableInfo.Index>(3);
        _indicesTemplateTag.add(new TableInfo.Index("index_TemplateTag_entityId", true, Arrays.asList("entityId"), Arrays.asList("ASC")));
        _indicesTemplateTag.add(new TableInfo.Index("index_TemplateTag_tagId", false, Arrays.asList("tagId"), Arrays.asList("ASC")));
        _indicesTemplateTag.add(new TableInfo.Index("index_TemplateTag_templateId", false, Arrays.asList("templateId"), Arrays.asList("ASC")));
        final TableInfo _infoTemplateTag = new TableInfo("TemplateTag", _columnsTemplateTag, _foreignKeysTemplateTag, _indicesTemplateTag);
        // Reads the live TemplateTag table.
        final TableInfo _existingTemplateTag = TableInfo.read(db, "TemplateTag");
        if (!_infoTemplateTag.equals(_existingTemplateTag)) {
          return new RoomOpenHelper.ValidationResult(false, "TemplateTag(com.solrefen.solrefen.room.models.form.KtTemplateTag).\n"
                  + " Expected:\n" + _infoTemplateTag + "\n"
                  + " Found:\n" + _existingTemplateTag);
        }
        // CustomField expects ten columns, including project rather than projectId.
        final HashMap<String, TableInfo.Column> _columnsCustomField = new HashMap<String, TableInfo.Column>(10);
        _columnsCustomField.put("project", new TableInfo.Column("project", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomField.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomField.put("isActive", new TableInfo.Column("isActive", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomField.put("template", new TableInfo.Column("template", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomField.put("isFirst", new TableInfo.Column("isFirst", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomField.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomField.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomField.put("entityId", new TableInfo.Column("entityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomField.put("entityVersion", new TableInfo.Column("entityVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomField.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCustomField = new HashSet<TableInfo.ForeignKey>(0);
        // Two expected indices for CustomField.
        final HashSet<TableInfo.Index> _indicesCustomField = new HashSet<TableInfo.Index>(2);
        _indicesCustomField.add(new TableInfo.Index("index_CustomField_entityId", true, Arrays.asList("entityId"), Arrays.asList("ASC")));
        _indicesCustomField.add(new TableInfo.Index("index_CustomField_project", false, Arrays.asList("project"), Arrays.asList("ASC")));
        final TableInfo _infoCustomField = new TableInfo("CustomField", _columnsCustomField, _foreignKeysCustomField, _indicesCustomField);
        // Reads the live CustomField table.
        final TableInfo _existingCustomField = TableInfo.read(db, "CustomField");
        if (!_infoCustomField.equals(_existingCustomField)) {
          return new RoomOpenHelper.ValidationResult(false, "CustomField(com.solrefen.solrefen.room.models.customfields.KtCustomField).\n"
                  + " Expected:\n" + _infoCustomField + "\n"
                  + " Found:\n" + _existingCustomField);
        }
        // CustomFieldItem expects seven columns.
        final HashMap<String, TableInfo.Column> _columnsCustomFieldItem = new HashMap<String, TableInfo.Column>(7);
        _columnsCustomFieldItem.put("noteBaseId", new TableInfo.Column("noteBaseId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFieldItem.put("customFieldId", new TableInfo.Column("customFieldId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFieldItem.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFieldItem.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFieldItem.put("entityId", new TableInfo.Column("entityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFieldItem.put("entityVersion", new TableInfo.Column("entityVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFieldItem.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCustomFieldItem = new HashSet<TableInfo.ForeignKey>(0);
        // Three expected indices for CustomFieldItem.
        final HashSet<TableInfo.Index> _indicesCustomFieldItem = new HashSet<TableInfo.Index>(3);
        _indicesCustomFieldItem.add(new TableInfo.Index("index_CustomFieldItem_customFieldId", false, Arrays.asList("customFieldId"), Arrays.asList("ASC")));
        _indicesCustomFieldItem.add(new TableInfo.Index("index_CustomFieldItem_entityId", true, Arrays.asList("entityId"), Arrays.asList("ASC")));
        _indicesCustomFieldItem.add(new TableInfo.Index("index_CustomFieldItem_noteBaseId", false, Arrays.asList("noteBaseId"), Arrays.asList("ASC")));
        final TableInfo _infoCustomFieldItem = new TableInfo("CustomFieldItem", _columnsCustomFieldItem, _foreignKeysCustomFieldItem, _indicesCustomFieldItem);
        // Reads the live CustomFieldItem table.
        final TableInfo _existingCustomFieldItem = TableInfo.read(db, "CustomFieldItem");
        if (!_infoCustomFieldItem.equals(_existingCustomFieldItem)) {
          return new RoomOpenHelper.ValidationResult(false, "CustomFieldItem(com.solrefen.solrefen.room.models.customfields.KtCustomFieldItem).\n"
                  + " Expected:\n" + _infoCustomFieldItem + "\n"
                  + " Found:\n" + _existingCustomFieldItem);
        }
        // Employee expects nine columns.
        final HashMap<String, TableInfo.Column> _columnsEmployee = new HashMap<String, TableInfo.Column>(9);
        _columnsEmployee.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployee.put("projectId", new TableInfo.Column("projectId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployee.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployee.put("jobTitle", new TableInfo.Column("jobTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployee.put("companyName", new TableInfo.Column("companyName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployee.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployee.put("entityId", new TableInfo.Column("entityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployee.put("entityVersion", new TableInfo.Column("entityVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployee.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmployee = new HashSet<TableInfo.ForeignKey>(0);
        // Two expected indices for Employee.
        final HashSet<TableInfo.Index> _indicesEmployee = new HashSet<TableInfo.Index>(2);
        _indicesEmployee.add(new TableInfo.Index("index_Employee_entityId", true, Arrays.asList("entityId"), Arrays.asList("ASC")));
        _indicesEmployee.add(new TableInfo.Index("index_Employee_projectId", false, Arrays.asList("projectId"), Arrays.asList("ASC")));
        final TableInfo _infoEmployee = new TableInfo("Employee", _columnsEmployee, _foreignKeysEmployee, _indicesEmployee);
        // Reads the live Employee table.
        final TableInfo _existingEmployee = TableInfo.read(db, "Employee");
        if (!_infoEmployee.equals(_existingEmployee)) {
          return new RoomOpenHelper.ValidationResult(false, "Employee(com.solrefen.solrefen.room.models.report.KtEmployee).\n"
                  + " Expected:\n" + _infoEmployee + "\n"
                  + " Found:\n" + _existingEmployee);
        }
        // LinkedFormItem expects seven columns.
        final HashMap<String, TableInfo.Column> _columnsLinkedFormItem = new HashMap<String, TableInfo.Column>(7);
        _columnsLinkedFormItem.put("noteBaseId", new TableInfo.Column("noteBaseId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLinkedFormItem.put("parentNoteId", new TableInfo.Column("parentNoteId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLinkedFormItem.put("formItemId", new TableInfo.Column("formItemId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLinkedFormItem.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLinkedFormItem.put("entityId", new TableInfo.Column("entityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLinkedFormItem.put("entityVersion", new TableInfo.Column("entityVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLinkedFormItem.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLinkedFormItem = new HashSet<TableInfo.ForeignKey>(0);
        // Three expected indices for LinkedFormItem.
        final HashSet<TableInfo.Index> _indicesLinkedFormItem = new HashSet<TableInfo.Index>(3);
        _indicesLinkedFormItem.add(new TableInfo.Index("index_LinkedFormItem_entityId", true, Arrays.asList("entityId"), Arrays.asList("ASC")));
        _indicesLinkedFormItem.add(new TableInfo.Index("index_LinkedFormItem_noteBaseId", false, Arrays.asList("noteBaseId"), Arrays.asList("ASC")));
        _indicesLinkedFormItem.add(new TableInfo.Index("index_LinkedFormItem_parentNoteId", false, Arrays.asList("parentNoteId"), Arrays.asList("ASC")));
        final TableInfo _infoLinkedFormItem = new TableInfo("LinkedFormItem", _columnsLinkedFormItem, _foreignKeysLinkedFormItem, _indicesLinkedFormItem);
        // Reads the live LinkedFormItem table.
        final TableInfo _existingLinkedFormItem = TableInfo.read(db, "LinkedFormItem");
        if (!_infoLinkedFormItem.equals(_existingLinkedFormItem)) {
          return new RoomOpenHelper.ValidationResult(false, "LinkedFormItem(com.solrefen.solrefen.room.models.notes.KtLinkedFormItem).\n"
                  + " Expected:\n" + _infoLinkedFormItem + "\n"
                  + " Found:\n" + _existingLinkedFormItem);
        }
        // Filter expects ten columns.
        final HashMap<String, TableInfo.Column> _columnsFilter = new HashMap<String, TableInfo.Column>(10);
        _columnsFilter.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilter.put("projectId", new TableInfo.Column("projectId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilter.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilter.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilter.put("filter", new TableInfo.Column("filter", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull is true only for selected, matching INTEGER NOT NULL in CREATE TABLE. A live
        // column that allows NULL fails validation.
        _columnsFilter.put("selected", new TableInfo.Column("selected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilter.put("Id", new TableInfo.Column("Id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilter.put("entityId", new TableInfo.Column("entityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilter.put("entityVersion", new TableInfo.Column("entityVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilter.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFilter = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFilter = new HashSet<TableInfo.Index>(1);
        _indicesFilter.add(new TableInfo.Index("index_Filter_entityId", true, Arrays.asList("entityId"), Arrays.asList("ASC")));
        final TableInfo _infoFilter = new TableInfo("Filter", _columnsFilter, _foreignKeysFilter, _indicesFilter);
        // Reads the live Filter table.
        final TableInfo _existingFilter = TableInfo.read(db, "Filter");
        if (!_infoFilter.equals(_existingFilter)) {
          return new RoomOpenHelper.ValidationResult(false, "Filter(com.solrefen.solrefen.room.models.filters.KtFilter).\n"
                  + " Expected:\n" + _infoFilter + "\n"
                  + " Found:\n" + _existingFilter);
        }
        // Every table in the last batch matched, which lets onValidateSchema return its own valid
        // result.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ceadd29e002b0e62ade6d31168843ba9", "0df808a1ac6241951078d3c4474303fd");
    // Combines the builder's context and database name with the RoomOpenHelper callback. Under the
    // SupportSQLite configuration rules, a null name means an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory comes from the builder configuration. The helper it returns is opened only when
    // a connection is first requested.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Builds the tracker with the tables that observers may watch. A query on a table absent from
   * this list would not trigger observer refreshes.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Empty because no FTS shadow tables need mapping back to content tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // Empty because the schema has no views whose underlying tables would need expanding.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Names must match the CREATE TABLE names exactly, including Tags and not Tag. Registering an
    // observer for a name missing from this list fails with an exception.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Activt","AccessRightEntity","Chapter","ContactDetails","Document","Folder","IssueType","License","ModuleEntity","Meeting","Note","NoteProjectStatus","Package","ParentCell","SubCell","Project","ReportColumnDefNote","ReportColumnDefParticipant","ProjectReportTemplate","MeetingReportTemplate","User","LocalEntityToUpload","LocalUploadPriority","NoteToMarkAsRead","ReportRequest","ReportRequestNote","ContactIssueType","Page","Version","FolderVisibility","IssueTypeNoteSubject","LicensePackage","MeetingConcern","MeetingDocument","NoteComment","NoteDocument","NoteInCharge","ProcessStatusHistory","Drawing","PackageModule","ProjectVisibility","ReportNoteColumn","ReportLogo","ReportGroupAndSort","ReportParticipantColumn","Person","Phone","MeetingPreload","DocumentManuallyUnloaded","DocumentPreload","Form","Signature","FormItem","FormQuestion","FormSignature","FormSignatureRule","FormTemplate","FormSection","FormSectionRule","FormFilterProperty","FormFilterCombination","NoteBaseLink","Tags","TemplateTag","CustomField","CustomFieldItem","Employee","LinkedFormItem","Filter");
  }

  /**
   * Deletes every row from every entity table in one transaction, then checkpoints the log and
   * compacts the file. The tables, their indices, room_master_table and the AUTOINCREMENT counters
   * stay in place, so after a table whose last id was 57 is cleared, its next insert gets 58.
   */
  @Override
  public void clearAllTables() {
    // Throws IllegalStateException on the main thread unless the builder allowed main-thread
    // queries.
    super.assertNotMainThread();
    // Opens or reuses the writable connection. This can trigger creation or migration if the
    // database was not yet open.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Goes through the RoomDatabase base so the invalidation tracker is synced first and
      // observers are notified when the outermost transaction ends.
      super.beginTransaction();
      // Rows are deleted table by table. With no foreign keys in the schema, the order does not
      // decide success.
      _db.execSQL("DELETE FROM `Activt`");
      _db.execSQL("DELETE FROM `AccessRightEntity`");
      _db.execSQL("DELETE FROM `Chapter`");
      _db.execSQL("DELETE FROM `ContactDetails`");
      _db.execSQL("DELETE FROM `Document`");
      _db.execSQL("DELETE FROM `Folder`");
      _db.execSQL("DELETE FROM `IssueType`");
      _db.execSQL("DELETE FROM `License`");
      _db.execSQL("DELETE FROM `ModuleEntity`");
      _db.execSQL("DELETE FROM `Meeting`");
      // Note rows go with the rest. Nothing here keeps a subset of the data.
      _db.execSQL("DELETE FROM `Note`");
      _db.execSQL("DELETE FROM `NoteProjectStatus`");
      _db.execSQL("DELETE FROM `Package`");
      _db.execSQL("DELETE FROM `ParentCell`");
      _db.execSQL("DELETE FROM `SubCell`");
      _db.execSQL("DELETE FROM `Project`");
      _db.execSQL("DELETE FROM `ReportColumnDefNote`");
      _db.execSQL("DELETE FROM `ReportColumnDefParticipant`");
      _db.execSQL("DELETE FROM `ProjectReportTemplate`");
      _db.execSQL("DELETE FROM `MeetingReportTemplate`");
      _db.execSQL("DELETE FROM `User`");
      // Pending rows in the upload queue are deleted as well, so anything not yet sent is
      // discarded.
      _db.execSQL("DELETE FROM `LocalEntityToUpload`");
      _db.execSQL("DELETE FROM `LocalUploadPriority`");
      _db.execSQL("DELETE FROM `NoteToMarkAsRead`");
      _db.execSQL("DELETE FROM `ReportRequest`");
      _db.execSQL("DELETE FROM `ReportRequestNote`");
      _db.execSQL("DELETE FROM `ContactIssueType`");
      _db.execSQL("DELETE FROM `Page`");
      _db.execSQL("DELETE FROM `Version`");
      _db.execSQL("DELETE FROM `FolderVisibility`");
      _db.execSQL("DELETE FROM `IssueTypeNoteSubject`");
      _db.execSQL("DELETE FROM `LicensePackage`");
      _db.execSQL("DELETE FROM `MeetingConcern`");
      _db.execSQL("DELETE FROM `MeetingDocument`");
      _db.execSQL("DELETE FROM `NoteComment`");
      _db.execSQL("DELETE FROM `NoteDocument`");
      _db.execSQL("DELETE FROM `NoteInCharge`");
      _db.execSQL("DELETE FROM `ProcessStatusHistory`");
      _db.execSQL("DELETE FROM `Drawing`");
      _db.execSQL("DELETE FROM `PackageModule`");
      _db.execSQL("DELETE FROM `ProjectVisibility`");
      _db.execSQL("DELETE FROM `ReportNoteColumn`");
      _db.execSQL("DELETE FROM `ReportLogo`");
      _db.execSQL("DELETE FROM `ReportGroupAndSort`");
      _db.execSQL("DELETE FROM `ReportParticipantColumn`");
      _db.execSQL("DELETE FROM `Person`");
      _db.execSQL("DELETE FROM `Phone`");
      // Preload marker rows are cleared along with the entity data.
      _db.execSQL("DELETE FROM `MeetingPreload`");
      _db.execSQL("DELETE FROM `DocumentManuallyUnloaded`");
      _db.execSQL("DELETE FROM `DocumentPreload`");
      _db.execSQL("DELETE FROM `Form`");
      _db.execSQL("DELETE FROM `Signature`");
      _db.execSQL("DELETE FROM `FormItem`");
      _db.execSQL("DELETE FROM `FormQuestion`");
      _db.execSQL("DELETE FROM `FormSignature`");
      _db.execSQL("DELETE FROM `FormSignatureRule`");
      _db.execSQL("DELETE FROM `FormTemplate`");
      _db.execSQL("DELETE FROM `FormSection`");
      _db.execSQL("DELETE FROM `FormSectionRule`");
      _db.execSQL("DELETE FROM `FormFilterProperty`");
      _db.execSQL("DELETE FROM `FormFilterCombination`");
      _db.execSQL("DELETE FROM `NoteBaseLink`");
      _db.execSQL("DELETE FROM `Tags`");
      _db.execSQL("DELETE FROM `TemplateTag`");
      _db.execSQL("DELETE FROM `CustomField`");
      _db.execSQL("DELETE FROM `CustomFieldItem`");
      _db.execSQL("DELETE FROM `Employee`");
      _db.execSQL("DELETE FROM `LinkedFormItem`");
      // Filter is the last table cleared. Any table added to createAllTables also needs a DELETE
      // here.
      _db.execSQL("DELETE FROM `Filter`");
      // Marks success only after the last DELETE. If any statement throws, this is skipped and
      // endTransaction rolls every deletion back.
      super.setTransactionSuccessful();
    } finally {
      // Runs whether or not the deletes succeeded. It commits or rolls back, and the tracker
      // refresh follows.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller had an outer transaction open,
      // endTransaction closed only the inner level, and the VACUUM is skipped.
      if (!_db.inTransaction()) {
        // Rebuilds the file so the space freed by the deletions is released.
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Returns the single ProjectDao for this database and creates a ProjectDaoImpl on the first
   * call. The unlocked read handles the usual case, and the locked recheck stops two threads that
   * both saw null from building two instances. For example, if threads A and B call together while
   * the field is null, A enters the monitor and constructs, then B enters, sees non-null, and
   * returns A's object.
   */
  @Override
  public ProjectDao projectDao() {
    // Fast path: no lock is taken once the DAO exists.
    if (_projectDao != null) {
      return _projectDao;
    } else {
      // Locks on this database object, the monitor shared by all the DAO getters, so first-time
      // creation of different DAOs happens one at a time.
      synchronized(this) {
        // Checks again because another thread may have created the DAO between the first test and
        // acquiring the lock.
        if(_projectDao == null) {
          // The DAO receives this database object and is built only now, not when the database
          // opens.
          _projectDao = new ProjectDaoImpl(this);
        }
        // Returns from inside the lock, reading the value just written or the one found already
        // set.
        return _projectDao;
      }
    }
  }

  /**
   * Same lazy single-instance pattern for ParentCellDao. The first caller builds a
   * ParentCellDaoImpl with this database, and later callers get that object without locking.
   */
  @Override
  public ParentCellDao parentCellDao() {
    if (_parentCellDao != null) {
      return _parentCellDao;
    } else {
      synchronized(this) {
        if(_parentCellDao == null) {
          _parentCellDao = new ParentCellDaoImpl(this);
        }
        return _parentCellDao;
      }
    }
  }

  /**
   * Returns the shared SubCellDao, creating a SubCellDaoImpl under this object's monitor only
   * while the field is still null.
   */
  @Override
  public SubCellDao subCellDao() {
    if (_subCellDao != null) {
      return _subCellDao;
    } else {
      synchronized(this) {
        if(_subCellDao == null) {
          _subCellDao = new SubCellDaoImpl(this);
        }
        return _subCellDao;
      }
    }
  }

  /**
   * UserDao getter. Concurrent first calls end with one UserDaoImpl, because the second null check
   * runs inside the lock.
   */
  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDaoImpl(this);
        }
        return _userDao;
      }
    }
  }

  /**
   * AccessRightDao getter following the double-checked pattern. The object returned is an
   * AccessRightDaoImpl bound to this database.
   */
  @Override
  public AccessRightDao accessRightDao() {
    if (_accessRightDao != null) {
      return _accessRightDao;
    } else {
      synchronized(this) {
        if(_accessRightDao == null) {
          _accessRightDao = new AccessRightDaoImpl(this);
        }
        return _accessRightDao;
      }
    }
  }

  /**
   * Lazily creates and caches the NoteProjectStatusDaoImpl. Repeat calls return the cached
   * instance with only a volatile read.
   */
  @Override
  public NoteProjectStatusDao noteProjectStatusDao() {
    if (_noteProjectStatusDao != null) {
      return _noteProjectStatusDao;
    } else {
      synchronized(this) {
        if(_noteProjectStatusDao == null) {
          _noteProjectStatusDao = new NoteProjectStatusDaoImpl(this);
        }
        return _noteProjectStatusDao;
      }
    }
  }

  /**
   * NoteDao getter. The first call pays for the lock and construction, and later calls return the
   * cached NoteDaoImpl directly.
   */
  @Override
  public NoteDao noteDao() {
    if (_noteDao != null) {
      return _noteDao;
    } else {
      synchronized(this) {
        if(_noteDao == null) {
          _noteDao = new NoteDaoImpl(this);
        }
        return _noteDao;
      }
    }
  }

  /**
   * Returns the cached NoteInChargeDao, building a NoteInChargeDaoImpl on first use.
   */
  @Override
  public NoteInChargeDao noteInChargeDao() {
    if (_noteInChargeDao != null) {
      return _noteInChargeDao;
    } else {
      synchronized(this) {
        if(_noteInChargeDao == null) {
          _noteInChargeDao = new NoteInChargeDaoImpl(this);
        }
        return _noteInChargeDao;
      }
    }
  }

  /**
   * IssueTypeDao getter. The same instance is returned for the lifetime of this database object.
   */
  @Override
  public IssueTypeDao issueTypeDao() {
    if (_issueTypeDao != null) {
      return _issueTypeDao;
    } else {
      synchronized(this) {
        if(_issueTypeDao == null) {
          _issueTypeDao = new IssueTypeDaoImpl(this);
        }
        return _issueTypeDao;
      }
    }
  }

  /**
   * ChapterDao getter. A call made while another thread is constructing the DAO waits on the
   * monitor and then returns that same object.
   */
  @Override
  public ChapterDao chapterDao() {
    if (_chapterDao != null) {
      return _chapterDao;
    } else {
      synchronized(this) {
        if(_chapterDao == null) {
          _chapterDao = new ChapterDaoImpl(this);
        }
        return _chapterDao;
      }
    }
  }

  /**
   * ContactDetailsDao getter using the shared lock on this database object.
   */
  @Override
  public ContactDetailsDao contactDetailsDao() {
    if (_contactDetailsDao != null) {
      return _contactDetailsDao;
    } else {
      synchronized(this) {
        if(_contactDetailsDao == null) {
          _contactDetailsDao = new ContactDetailsDaoImpl(this);
        }
        return _contactDetailsDao;
      }
    }
  }

  /**
   * ContactIssueTypeDao getter, building a ContactIssueTypeDaoImpl when first asked.
   */
  @Override
  public ContactIssueTypeDao contactIssueTypeDao() {
    if (_contactIssueTypeDao != null) {
      return _contactIssueTypeDao;
    } else {
      synchronized(this) {
        if(_contactIssueTypeDao == null) {
          _contactIssueTypeDao = new ContactIssueTypeDaoImpl(this);
        }
        return _contactIssueTypeDao;
      }
    }
  }

  /**
   * NoteDocumentDao getter with the unlocked first check and the locked second check.
   */
  @Override
  public NoteDocumentDao noteDocumentDao() {
    if (_noteDocumentDao != null) {
      return _noteDocumentDao;
    } else {
      synchronized(this) {
        if(_noteDocumentDao == null) {
          _noteDocumentDao = new NoteDocumentDaoImpl(this);
        }
        return _noteDocumentDao;
      }
    }
  }

  /**
   * DocumentDao getter. The DocumentDaoImpl built here is the class whose converter list is
   * registered under DocumentDao.class.
   */
  @Override
  public DocumentDao documentDao() {
    if (_documentDao != null) {
      return _documentDao;
    } else {
      synchronized(this) {
        if(_documentDao == null) {
          _documentDao = new DocumentDaoImpl(this);
        }
        return _documentDao;
      }
    }
  }

  /**
   * SignatureDao getter, one SignatureDaoImpl per database object.
   */
  @Override
  public SignatureDao signatureDao() {
    if (_signatureDao != null) {
      return _signatureDao;
    } else {
      synchronized(this) {
        if(_signatureDao == null) {
          _signatureDao = new SignatureDaoImpl(this);
        }
        return _signatureDao;
      }
    }
  }

  /**
   * VersionDao getter, lazily constructed and cached in the volatile field.
   */
  @Override
  public VersionDao versionDao() {
    if (_versionDao != null) {
      return _versionDao;
    } else {
      synchronized(this) {
        if(_versionDao == null) {
          _versionDao = new VersionDaoImpl(this);
        }
        return _versionDao;
      }
    }
  }

  /**
   * PageDao getter. Construction happens only after the lock confirms that no other thread already
   * did it.
   */
  @Override
  public PageDao pageDao() {
    if (_pageDao != null) {
      return _pageDao;
    } else {
      synchronized(this) {
        if(_pageDao == null) {
          _pageDao = new PageDaoImpl(this);
        }
        return _pageDao;
      }
    }
  }

  /**
   * NoteCommentDao getter returning the cached NoteCommentDaoImpl.
   */
  @Override
  public NoteCommentDao noteCommentDao() {
    if (_noteCommentDao != null) {
      return _noteCommentDao;
    } else {
      synchronized(this) {
        if(_noteCommentDao == null) {
          _noteCommentDao = new NoteCommentDaoImpl(this);
        }
        return _noteCommentDao;
      }
    }
  }

  /**
   * CustomFieldDao getter, following the same lazy pattern.
   */
  @Override
  public CustomFieldDao customFieldDao() {
    if (_customFieldDao != null) {
      return _customFieldDao;
    } else {
      synchronized(this) {
        if(_customFieldDao == null) {
          _customFieldDao = new CustomFieldDaoImpl(this);
        }
        return _customFieldDao;
      }
    }
  }

  /**
   * CustomFieldItemDao getter, following the same lazy pattern.
   */
  @Override
  public CustomFieldItemDao customFieldItemDao() {
    if (_customFieldItemDao != null) {
      return _customFieldItemDao;
    } else {
      synchronized(this) {
        if(_customFieldItemDao == null) {
          _customFieldItemDao = new CustomFieldItemDaoImpl(this);
        }
        return _customFieldItemDao;
      }
    }
  }

  /**
   * TagDao getter. It builds a TagDaoImpl, the DAO paired with the Tags table name in the schema.
   */
  @Override
  public TagDao tagDao() {
    if (_tagDao != null) {
      return _tagDao;
    } else {
      synchronized(this) {
        if(_tagDao == null) {
          _tagDao = new TagDaoImpl(this);
        }
        return _tagDao;
      }
    }
  }

  /**
   * DrawingDao getter, lazily creating DrawingDaoImpl.
   */
  @Override
  public DrawingDao drawingDao() {
    if (_drawingDao != null) {
      return _drawingDao;
    } else {
      synchronized(this) {
        if(_drawingDao == null) {
          _drawingDao = new DrawingDaoImpl(this);
        }
        return _drawingDao;
      }
    }
  }

  /**
   * ProjectReportTemplateDao getter, lazily creating ProjectReportTemplateDaoImpl.
   */
  @Override
  public ProjectReportTemplateDao projectReportTemplateDao() {
    if (_projectReportTemplateDao != null) {
      return _projectReportTemplateDao;
    } else {
      synchronized(this) {
        if(_projectReportTemplateDao == null) {
          _projectReportTemplateDao = new ProjectReportTemplateDaoImpl(this);
        }
        return _projectReportTemplateDao;
      }
    }
  }

  /**
   * MeetingReportTemplateDao getter. Whatever class it constructs must implement that interface,
   * and the same class supplies this DAO's converter list in getRequiredTypeConverters.
   */
  @Override
  public MeetingReportTemplateDao meetingReportTemplateDao() {
    if (_meetingReportTemplateDao != null) {
      return _meetingReportTemplateDao;
    } else {
      synchronized(this) {
        if(_meetingReportTemplateDao == null) {
          // The implementation class is MeetingReportDaoImpl although the getter and field are
          // named for report templates.
          _meetingReportTemplateDao = new MeetingReportDaoImpl(this);
        }
        return _meetingReportTemplateDao;
      }
    }
  }

  /**
   * EmployeeDao getter, one instance per database object.
   */
  @Override
  public EmployeeDao employeeDao() {
    if (_employeeDao != null) {
      return _employeeDao;
    } else {
      synchronized(this) {
        if(_employeeDao == null) {
          _employeeDao = new EmployeeDaoImpl(this);
        }
        return _employeeDao;
      }
    }
  }

  /**
   * ProcessStatusHistoryDao getter, one instance per database object.
   */
  @Override
  public ProcessStatusHistoryDao processStatusHistoryDao() {
    if (_processStatusHistoryDao != null) {
      return _processStatusHistoryDao;
    } else {
      synchronized(this) {
        if(_processStatusHistoryDao == null) {
          _processStatusHistoryDao = new ProcessStatusHistoryDaoImpl(this);
        }
        return _processStatusHistoryDao;
      }
    }
  }

  /**
   * FormDao getter. Like the others, it holds the lock only during first creation.
   */
  @Override
  public FormDao formDao() {
    if (_formDao != null) {
      return _formDao;
    } else {
      synchronized(this) {
        if(_formDao == null) {
          _formDao = new FormDaoImpl(this);
        }
        return _formDao;
      }
    }
  }

  /**
   * FormQuestionDao getter, cached after first use.
   */
  @Override
  public FormQuestionDao formQuestionDao() {
    if (_formQuestionDao != null) {
      return _formQuestionDao;
    } else {
      synchronized(this) {
        if(_formQuestionDao == null) {
          _formQuestionDao = new FormQuestionDaoImpl(this);
        }
        return _formQuestionDao;
      }
    }
  }

  /**
   * FormSectionDao getter, cached after first use.
   */
  @Override
  public FormSectionDao formSectionDao() {
    if (_formSectionDao != null) {
      return _formSectionDao;
    } else {
      synchronized(this) {
        if(_formSectionDao == null) {
          _formSectionDao = new FormSectionDaoImpl(this);
        }
        return _formSectionDao;
      }
    }
  }

  /**
   * FormItemDao getter, cached after first use.
   */
  @Override
  public FormItemDao formItemDao() {
    if (_formItemDao != null) {
      return _formItemDao;
    } else {
      synchronized(this) {
        if(_formItemDao == null) {
          _formItemDao = new FormItemDaoImpl(this);
        }
        return _formItemDao;
      }
    }
  }

  /**
   * FormSectionRuleDao getter, cached after first use.
   */
  @Override
  public FormSectionRuleDao formSectionRuleDao() {
    if (_formSectionRuleDao != null) {
      return _formSectionRuleDao;
    } else {
      synchronized(this) {
        if(_formSectionRuleDao == null) {
          _formSectionRuleDao = new FormSectionRuleDaoImpl(this);
        }
        return _formSectionRuleDao;
      }
    }
  }

  /**
   * FormSignatureRuleDao getter, cached after first use.
   */
  @Override
  public FormSignatureRuleDao formSignatureRuleDao() {
    if (_formSignatureRuleDao != null) {
      return _formSignatureRuleDao;
    } else {
      synchronized(this) {
        if(_formSignatureRuleDao == null) {
          _formSignatureRuleDao = new FormSignatureRuleDaoImpl(this);
        }
        return _formSignatureRuleDao;
      }
    }
  }

  /**
   * FormSignatureDao getter, cached after first use.
   */
  @Override
  public FormSignatureDao formSignatureDao() {
    if (_formSignatureDao != null) {
      return _formSignatureDao;
    } else {
      synchronized(this) {
        if(_formSignatureDao == null) {
          _formSignatureDao = new FormSignatureDaoImpl(this);
        }
        return _formSignatureDao;
      }
    }
  }

  /**
   * FormTemplateDao getter, cached after first use.
   */
  @Override
  public FormTemplateDao formTemplateDao() {
    if (_formTemplateDao != null) {
      return _formTemplateDao;
    } else {
      synchronized(this) {
        if(_formTemplateDao == null) {
          _formTemplateDao = new FormTemplateDaoImpl(this);
        }
        return _formTemplateDao;
      }
    }
  }

  /**
   * LinkedFormItemDao getter, cached after first use.
   */
  @Override
  public LinkedFormItemDao linkedFormItemDao() {
    if (_linkedFormItemDao != null) {
      return _linkedFormItemDao;
    } else {
      synchronized(this) {
        if(_linkedFormItemDao == null) {
          _linkedFormItemDao = new LinkedFormItemDaoImpl(this);
        }
        return _linkedFormItemDao;
      }
    }
  }

  /**
   * ReportColumnDefDao getter. One ReportColumnDefDaoImpl is shared by all callers.
   */
  @Override
  public ReportColumnDefDao reportColumnDefDao() {
    if (_reportColumnDefDao != null) {
      return _reportColumnDefDao;
    } else {
      synchronized(this) {
        if(_reportColumnDefDao == null) {
          _reportColumnDefDao = new ReportColumnDefDaoImpl(this);
        }
        return _reportColumnDefDao;
      }
    }
  }

  /**
   * ReportGroupAndSortDao getter, following the same lazy single-instance pattern.
   */
  @Override
  public ReportGroupAndSortDao reportGroupAndSortDao() {
    if (_reportGroupAndSortDao != null) {
      return _reportGroupAndSortDao;
    } else {
      synchronized(this) {
        if(_reportGroupAndSortDao == null) {
          _reportGroupAndSortDao = new ReportGroupAndSortDaoImpl(this);
        }
        return _reportGroupAndSortDao;
      }
    }
  }

  /**
   * ReportNoteColumnDao getter, following the same lazy single-instance pattern.
   */
  @Override
  public ReportNoteColumnDao reportNoteColumnDao() {
    if (_reportNoteColumnDao != null) {
      return _reportNoteColumnDao;
    } else {
      synchronized(this) {
        if(_reportNoteColumnDao == null) {
          _reportNoteColumnDao = new ReportNoteColumnDaoImpl(this);
        }
        return _reportNoteColumnDao;
      }
    }
  }

  /**
   * ReportParticipantColumnDao getter, following the same lazy single-instance pattern.
   */
  @Override
  public ReportParticipantColumnDao reportParticipantColumnDao() {
    if (_reportParticipantColumnDao != null) {
      return _reportParticipantColumnDao;
    } else {
      synchronized(this) {
        if(_reportParticipantColumnDao == null) {
          _reportParticipantColumnDao = new ReportParticipantColumnDaoImpl(this);
        }
        return _reportParticipantColumnDao;
      }
    }
  }

  /**
   * ReportLogoDao getter, following the same lazy single-instance pattern.
   */
  @Override
  public ReportLogoDao reportLogoDao() {
    if (_reportLogoDao != null) {
      return _reportLogoDao;
    } else {
      synchronized(this) {
        if(_reportLogoDao == null) {
          _reportLogoDao = new ReportLogoDaoImpl(this);
        }
        return _reportLogoDao;
      }
    }
  }

  /**
   * ReportTemplateDao getter. It is separate from the project and meeting template getters and has
   * its own cached object.
   */
  @Override
  public ReportTemplateDao reportTemplateDao() {
    if (_reportTemplateDao != null) {
      return _reportTemplateDao;
    } else {
      synchronized(this) {
        if(_reportTemplateDao == null) {
          _reportTemplateDao = new ReportTemplateDaoImpl(this);
        }
        return _reportTemplateDao;
      }
    }
  }

  /**
   * ActivtDao getter, lazily creating ActivtDaoImpl.
   */
  @Override
  public ActivtDao activtDao() {
    if (_activtDao != null) {
      return _activtDao;
    } else {
      synchronized(this) {
        if(_activtDao == null) {
          _activtDao = new ActivtDaoImpl(this);
        }
        return _activtDao;
      }
    }
  }

  /**
   * FolderDao getter, lazily creating FolderDaoImpl.
   */
  @Override
  public FolderDao folderDao() {
    if (_folderDao != null) {
      return _folderDao;
    } else {
      synchronized(this) {
        if(_folderDao == null) {
          _folderDao = new FolderDaoImpl(this);
        }
        return _folderDao;
      }
    }
  }

  /**
   * FolderVisibilityDao getter, lazily creating FolderVisibilityDaoImpl.
   */
  @Override
  public FolderVisibilityDao folderVisibilityDao() {
    if (_folderVisibilityDao != null) {
      return _folderVisibilityDao;
    } else {
      synchronized(this) {
        if(_folderVisibilityDao == null) {
          _folderVisibilityDao = new FolderVisibilityDaoImpl(this);
        }
        return _folderVisibilityDao;
      }
    }
  }

  /**
   * NoteToMarkAsReadDao getter, lazily creating NoteToMarkAsReadDaoImpl.
   */
  @Override
  public NoteToMarkAsReadDao noteToMarkAsReadDao() {
    if (_noteToMarkAsReadDao != null) {
      return _noteToMarkAsReadDao;
    } else {
      synchronized(this) {
        if(_noteToMarkAsReadDao == null) {
          _noteToMarkAsReadDao = new NoteToMarkAsReadDaoImpl(this);
        }
        return _noteToMarkAsReadDao;
      }
    }
  }

  /**
   * ReportRequestDao getter, lazily creating ReportRequestDaoImpl.
   */
  @Override
  public ReportRequestDao reportRequestDao() {
    if (_reportRequestDao != null) {
      return _reportRequestDao;
    } else {
      synchronized(this) {
        if(_reportRequestDao == null) {
          _reportRequestDao = new ReportRequestDaoImpl(this);
        }
        return _reportRequestDao;
      }
    }
  }

  /**
   * ReportRequestNoteDao getter, lazily creating ReportRequestNoteDaoImpl.
   */
  @Override
  public ReportRequestNoteDao reportRequestNoteDao() {
    if (_reportRequestNoteDao != null) {
      return _reportRequestNoteDao;
    } else {
      synchronized(this) {
        if(_reportRequestNoteDao == null) {
          _reportRequestNoteDao = new ReportRequestNoteDaoImpl(this);
        }
        return _reportRequestNoteDao;
      }
    }
  }

  /**
   * ManuallyUnloadedDocumentDao getter. The class built is DocumentManuallyUnloadedDaoImpl, with
   * the words in a different order from the interface name.
   */
  @Override
  public ManuallyUnloadedDocumentDao manuallyUnloadedDocumentDao() {
    if (_manuallyUnloadedDocumentDao != null) {
      return _manuallyUnloadedDocumentDao;
    } else {
      synchronized(this) {
        if(_manuallyUnloadedDocumentDao == null) {
          // This class is also the one named for ManuallyUnloadedDocumentDao in
          // getRequiredTypeConverters, which keeps the converter list tied to the instance handed
          // out.
          _manuallyUnloadedDocumentDao = new DocumentManuallyUnloadedDaoImpl(this);
        }
        return _manuallyUnloadedDocumentDao;
      }
    }
  }

  /**
   * The getter is named formFilterPropertyDao but returns the FormFilterDao interface and caches
   * it in _formFilterDao. Callers must use this method name.
   */
  @Override
  public FormFilterDao formFilterPropertyDao() {
    if (_formFilterDao != null) {
      return _formFilterDao;
    } else {
      synchronized(this) {
        if(_formFilterDao == null) {
          // FormFilterPropertyDaoImpl is the class registered under FormFilterDao.class in the
          // converter map.
          _formFilterDao = new FormFilterPropertyDaoImpl(this);
        }
        return _formFilterDao;
      }
    }
  }

  /**
   * FormFilterCombinationDao getter, lazily creating FormFilterCombinationDaoImpl.
   */
  @Override
  public FormFilterCombinationDao formFilterCombinationDao() {
    if (_formFilterCombinationDao != null) {
      return _formFilterCombinationDao;
    } else {
      synchronized(this) {
        if(_formFilterCombinationDao == null) {
          _formFilterCombinationDao = new FormFilterCombinationDaoImpl(this);
        }
        return _formFilterCombinationDao;
      }
    }
  }

  /**
   * PersonDao getter, lazily creating PersonDaoImpl.
   */
  @Override
  public PersonDao personDao() {
    if (_personDao != null) {
      return _personDao;
    } else {
      synchronized(this) {
        if(_personDao == null) {
          _personDao = new PersonDaoImpl(this);
        }
        return _personDao;
      }
    }
  }

  /**
   * LicenseDao getter, lazily creating LicenseDaoImpl.
   */
  @Override
  public LicenseDao licenseDao() {
    if (_licenseDao != null) {
      return _licenseDao;
    } else {
      synchronized(this) {
        if(_licenseDao == null) {
          _licenseDao = new LicenseDaoImpl(this);
        }
        return _licenseDao;
      }
    }
  }

  /**
   * PackageDao getter. The implementation class is spelled PackageDao_Impl and appears under the
   * same name in the converter map.
   */
  @Override
  public PackageDao packageDao() {
    if (_packageDao != null) {
      return _packageDao;
    } else {
      synchronized(this) {
        if(_packageDao == null) {
          _packageDao = new PackageDao_Impl(this);
        }
        return _packageDao;
      }
    }
  }

  /**
   * ModuleDao getter, lazily creating ModuleDaoImpl.
   */
  @Override
  public ModuleDao moduleDao() {
    if (_moduleDao != null) {
      return _moduleDao;
    } else {
      synchronized(this) {
        if(_moduleDao == null) {
          _moduleDao = new ModuleDaoImpl(this);
        }
        return _moduleDao;
      }
    }
  }

  /**
   * FilterDao getter, lazily creating FilterDaoImpl.
   */
  @Override
  public FilterDao filterDao() {
    if (_filterDao != null) {
      return _filterDao;
    } else {
      synchronized(this) {
        if(_filterDao == null) {
          _filterDao = new FilterDaoImpl(this);
        }
        return _filterDao;
      }
    }
  }

  /**
   * UploadEntityDao getter. The object cached is a LocalEntityToUploadDaoImpl, created once under
   * this object's monitor.
   */
  @Override
  public UploadEntityDao uploadEntityDao() {
    if (_uploadEntityDao != null) {
      return _uploadEntityDao;
    } else {
      synchronized(this) {
        if(_uploadEntityDao == null) {
          // The interface and implementation names differ here; the getter returns
          // LocalEntityToUploadDaoImpl under the UploadEntityDao type.
          _uploadEntityDao = new LocalEntityToUploadDaoImpl(this);
        }
        return _uploadEntityDao;
      }
    }
  }

  /**
   * UploadPriorityDao getter, returning the cached LocalUploadPriorityDaoImpl after the first
   * call.
   */
  @Override
  public UploadPriorityDao uploadPriorityDao() {
    if (_uploadPriorityDao != null) {
      return _uploadPriorityDao;
    } else {
      synchronized(this) {
        if(_uploadPriorityDao == null) {
          // Same lazy, single-instance creation as the other getters, with
          // LocalUploadPriorityDaoImpl behind the UploadPriorityDao type.
          _uploadPriorityDao = new LocalUploadPriorityDaoImpl(this);
        }
        return _uploadPriorityDao;
      }
    }
  }

  /**
   * NoteBaseLinkDao getter, lazily creating NoteBaseLinkDaoImpl.
   */
  @Override
  public NoteBaseLinkDao noteBaseLinkDao() {
    if (_noteBaseLinkDao != null) {
      return _noteBaseLinkDao;
    } else {
      synchronized(this) {
        if(_noteBaseLinkDao == null) {
          _noteBaseLinkDao = new NoteBaseLinkDaoImpl(this);
        }
        return _noteBaseLinkDao;
      }
    }
  }

  /**
   * MeetingDao getter, lazily creating MeetingDaoImpl.
   */
  @Override
  public MeetingDao meetingDao() {
    if (_meetingDao != null) {
      return _meetingDao;
    } else {
      synchronized(this) {
        if(_meetingDao == null) {
          _meetingDao = new MeetingDaoImpl(this);
        }
        return _meetingDao;
      }
    }
  }

  /**
   * MeetingConcernDao getter, lazily creating MeetingConcernDaoImpl.
   */
  @Override
  public MeetingConcernDao meetingConcernDao() {
    if (_meetingConcernDao != null) {
      return _meetingConcernDao;
    } else {
      synchronized(this) {
        if(_meetingConcernDao == null) {
          _meetingConcernDao = new MeetingConcernDaoImpl(this);
        }
        return _meetingConcernDao;
      }
    }
  }

  /**
   * MeetingDocumentDao getter, lazily creating MeetingDocumentDaoImpl.
   */
  @Override
  public MeetingDocumentDao meetingDocumentDao() {
    if (_meetingDocumentDao != null) {
      return _meetingDocumentDao;
    } else {
      synchronized(this) {
        if(_meetingDocumentDao == null) {
          _meetingDocumentDao = new MeetingDocumentDaoImpl(this);
        }
        return _meetingDocumentDao;
      }
    }
  }

  /**
   * MeetingPreloadDao getter, lazily creating MeetingPreloadDaoImpl.
   */
  @Override
  public MeetingPreloadDao meetingPreloadDao() {
    if (_meetingPreloadDao != null) {
      return _meetingPreloadDao;
    } else {
      synchronized(this) {
        if(_meetingPreloadDao == null) {
          _meetingPreloadDao = new MeetingPreloadDaoImpl(this);
        }
        return _meetingPreloadDao;
      }
    }
  }

  /**
   * DocumentPreloadDao getter, the last of the lazy DAO getters, lazily creating
   * DocumentPreloadDaoImpl.
   */
  @Override
  public DocumentPreloadDao documentPreloadDao() {
    if (_documentPreloadDao != null) {
      return _documentPreloadDao;
    } else {
      synchronized(this) {
        if(_documentPreloadDao == null) {
          _documentPreloadDao = new DocumentPreloadDaoImpl(this);
        }
        return _documentPreloadDao;
      }
    }
  }

  // Maps each DAO interface to the type converters its implementation needs.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Room checks this map during initialization: the converter classes each DAO implementation
    // reports must have been supplied to the builder, otherwise initialization fails. The keys are
    // interface classes, so each value has to come from the class the matching getter
    // instantiates. A new map is built on each call.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Activt converters, read from ActivtDaoImpl's static list.
    _typeConvertersMap.put(ActivtDao.class, ActivtDaoImpl.getRequiredConverters());
    // AccessRightDao converters, from AccessRightDaoImpl.
    _typeConvertersMap.put(AccessRightDao.class, AccessRightDaoImpl.getRequiredConverters());
    // Registered under the interface type, with the list from DocumentManuallyUnloadedDaoImpl, the
    // class manuallyUnloadedDocumentDao() builds.
    _typeConvertersMap.put(ManuallyUnloadedDocumentDao.class, DocumentManuallyUnloadedDaoImpl.getRequiredConverters());
    // ChapterDao converters, from ChapterDaoImpl.
    _typeConvertersMap.put(ChapterDao.class, ChapterDaoImpl.getRequiredConverters());
    // ContactDetailsDao converters, from ContactDetailsDaoImpl.
    _typeConvertersMap.put(ContactDetailsDao.class, ContactDetailsDaoImpl.getRequiredConverters());
    // CustomFieldDao converters, from CustomFieldDaoImpl.
    _typeConvertersMap.put(CustomFieldDao.class, CustomFieldDaoImpl.getRequiredConverters());
    // CustomFieldItemDao converters, from CustomFieldItemDaoImpl.
    _typeConvertersMap.put(CustomFieldItemDao.class, CustomFieldItemDaoImpl.getRequiredConverters());
    // DocumentDao and FormFilterDao register an empty list instead of calling
    // getRequiredConverters, so they receive no type converters.
    _typeConvertersMap.put(DocumentDao.class, DocumentDaoImpl.getRequiredConverters());
    // PageDao's list comes from PageDaoImpl. Like the DocumentDao entry before it, it is read from
    // the implementation's static getRequiredConverters, and no entry in this map is a literal
    // empty list.
    _typeConvertersMap.put(PageDao.class, PageDaoImpl.getRequiredConverters());
    // DocumentPreloadDao converters, from DocumentPreloadDaoImpl.
    _typeConvertersMap.put(DocumentPreloadDao.class, DocumentPreloadDaoImpl.getRequiredConverters());
    // DrawingDao converters, from DrawingDaoImpl.
    _typeConvertersMap.put(DrawingDao.class, DrawingDaoImpl.getRequiredConverters());
    // EmployeeDao converters, from EmployeeDaoImpl.
    _typeConvertersMap.put(EmployeeDao.class, EmployeeDaoImpl.getRequiredConverters());
    // FolderDao converters, from FolderDaoImpl.
    _typeConvertersMap.put(FolderDao.class, FolderDaoImpl.getRequiredConverters());
    // FolderVisibilityDao converters, from FolderVisibilityDaoImpl.
    _typeConvertersMap.put(FolderVisibilityDao.class, FolderVisibilityDaoImpl.getRequiredConverters());
    // FormDao converters, from FormDaoImpl.
    _typeConvertersMap.put(FormDao.class, FormDaoImpl.getRequiredConverters());
    // FormFilterCombinationDao converters, from FormFilterCombinationDaoImpl.
    _typeConvertersMap.put(FormFilterCombinationDao.class, FormFilterCombinationDaoImpl.getRequiredConverters());
    // FormFilterDao's converters come from FormFilterPropertyDaoImpl.getRequiredConverters,
    // matching the class formFilterPropertyDao() instantiates.
    _typeConvertersMap.put(FormFilterDao.class, FormFilterPropertyDaoImpl.getRequiredConverters());
    // FormItemDao converters, from FormItemDaoImpl.
    _typeConvertersMap.put(FormItemDao.class, FormItemDaoImpl.getRequiredConverters());
    // FormQuestionDao converters, from FormQuestionDaoImpl.
    _typeConvertersMap.put(FormQuestionDao.class, FormQuestionDaoImpl.getRequiredConverters());
    // FormSectionDao converters, from FormSectionDaoImpl.
    _typeConvertersMap.put(FormSectionDao.class, FormSectionDaoImpl.getRequiredConverters());
    // FormSectionRuleDao converters, from FormSectionRuleDaoImpl.
    _typeConvertersMap.put(FormSectionRuleDao.class, FormSectionRuleDaoImpl.getRequiredConverters());
    // FormSignatureDao converters, from FormSignatureDaoImpl.
    _typeConvertersMap.put(FormSignatureDao.class, FormSignatureDaoImpl.getRequiredConverters());
    // FormSignatureRuleDao converters, from FormSignatureRuleDaoImpl.
    _typeConvertersMap.put(FormSignatureRuleDao.class, FormSignatureRuleDaoImpl.getRequiredConverters());
    // FormTemplateDao converters, from FormTemplateDaoImpl.
    _typeConvertersMap.put(FormTemplateDao.class, FormTemplateDaoImpl.getRequiredConverters());
    // IssueTypeDao converters, from IssueTypeDaoImpl.
    _typeConvertersMap.put(IssueTypeDao.class, IssueTypeDaoImpl.getRequiredConverters());
    // LicenseDao converters, from LicenseDaoImpl.
    _typeConvertersMap.put(LicenseDao.class, LicenseDaoImpl.getRequiredConverters());
    // LinkedFormItemDao converters, from LinkedFormItemDaoImpl.
    _typeConvertersMap.put(LinkedFormItemDao.class, LinkedFormItemDaoImpl.getRequiredConverters());
    // UploadEntityDao is served by LocalEntityToUploadDaoImpl, the same class that
    // uploadEntityDao() constructs, so the converter list matches the instance actually handed
    // out.
    _typeConvertersMap.put(UploadEntityDao.class, LocalEntityToUploadDaoImpl.getRequiredConverters());
    // MeetingDao converters, from MeetingDaoImpl.
    _typeConvertersMap.put(MeetingDao.class, MeetingDaoImpl.getRequiredConverters());
    // MeetingConcernDao converters, from MeetingConcernDaoImpl.
    _typeConvertersMap.put(MeetingConcernDao.class, MeetingConcernDaoImpl.getRequiredConverters());
    // MeetingDocumentDao converters, from MeetingDocumentDaoImpl.
    _typeConvertersMap.put(MeetingDocumentDao.class, MeetingDocumentDaoImpl.getRequiredConverters());
    // ModuleDao converters, from ModuleDaoImpl.
    _typeConvertersMap.put(ModuleDao.class, ModuleDaoImpl.getRequiredConverters());
    // NoteBaseLinkDao converters, from NoteBaseLinkDaoImpl.
    _typeConvertersMap.put(NoteBaseLinkDao.class, NoteBaseLinkDaoImpl.getRequiredConverters());
    // NoteCommentDao converters, from NoteCommentDaoImpl.
    _typeConvertersMap.put(NoteCommentDao.class, NoteCommentDaoImpl.getRequiredConverters());
    // NoteDao converters, from NoteDaoImpl.
    _typeConvertersMap.put(NoteDao.class, NoteDaoImpl.getRequiredConverters());
    // NoteDocumentDao converters, from NoteDocumentDaoImpl.
    _typeConvertersMap.put(NoteDocumentDao.class, NoteDocumentDaoImpl.getRequiredConverters());
    // NoteInChargeDao converters, from NoteInChargeDaoImpl.
    _typeConvertersMap.put(NoteInChargeDao.class, NoteInChargeDaoImpl.getRequiredConverters());
    // NoteProjectStatusDao converters, from NoteProjectStatusDaoImpl.
    _typeConvertersMap.put(NoteProjectStatusDao.class, NoteProjectStatusDaoImpl.getRequiredConverters());
    // PackageDao converters, from the PackageDao_Impl class that packageDao() builds.
    _typeConvertersMap.put(PackageDao.class, PackageDao_Impl.getRequiredConverters());
    // ParentCellDao converters, from ParentCellDaoImpl.
    _typeConvertersMap.put(ParentCellDao.class, ParentCellDaoImpl.getRequiredConverters());
    // ProcessStatusHistoryDao converters, from ProcessStatusHistoryDaoImpl.
    _typeConvertersMap.put(ProcessStatusHistoryDao.class, ProcessStatusHistoryDaoImpl.getRequiredConverters());
    // ProjectDao converters, from ProjectDaoImpl.
    _typeConvertersMap.put(ProjectDao.class, ProjectDaoImpl.getRequiredConverters());
    // ReportTemplateDao converters, from ReportTemplateDaoImpl.
    _typeConvertersMap.put(ReportTemplateDao.class, ReportTemplateDaoImpl.getRequiredConverters());
    // SignatureDao converters, from SignatureDaoImpl.
    _typeConvertersMap.put(SignatureDao.class, SignatureDaoImpl.getRequiredConverters());
    // SubCellDaoImpl exposes its list under getRequiredTypeConverters rather than
    // getRequiredConverters; a rename of either method breaks this line at compile time.
    _typeConvertersMap.put(SubCellDao.class, SubCellDaoImpl.getRequiredConverters());
    // TagDao converters, from TagDaoImpl. The SubCellDao entry before it also calls
    // getRequiredConverters, the static method every entry in this map uses.
    _typeConvertersMap.put(TagDao.class, TagDaoImpl.getRequiredConverters());
    // UserDao converters, from UserDaoImpl.
    _typeConvertersMap.put(UserDao.class, UserDaoImpl.getRequiredConverters());
    // ReportColumnDefDao converters, from ReportColumnDefDaoImpl.
    _typeConvertersMap.put(ReportColumnDefDao.class, ReportColumnDefDaoImpl.getRequiredConverters());
    // ReportRequestDao converters, from ReportRequestDaoImpl.
    _typeConvertersMap.put(ReportRequestDao.class, ReportRequestDaoImpl.getRequiredConverters());
    // ReportRequestNoteDao converters, from ReportRequestNoteDaoImpl.
    _typeConvertersMap.put(ReportRequestNoteDao.class, ReportRequestNoteDaoImpl.getRequiredConverters());
    // ContactIssueTypeDao converters, from ContactIssueTypeDaoImpl.
    _typeConvertersMap.put(ContactIssueTypeDao.class, ContactIssueTypeDaoImpl.getRequiredConverters());
    // VersionDao converters, from VersionDaoImpl.
    _typeConvertersMap.put(VersionDao.class, VersionDaoImpl.getRequiredConverters());
    // PersonDao converters, from PersonDaoImpl.
    _typeConvertersMap.put(PersonDao.class, PersonDaoImpl.getRequiredConverters());
    // NoteToMarkAsReadDao converters, from NoteToMarkAsReadDaoImpl.
    _typeConvertersMap.put(NoteToMarkAsReadDao.class, NoteToMarkAsReadDaoImpl.getRequiredConverters());
    // MeetingPreloadDao converters, from MeetingPreloadDaoImpl.
    _typeConvertersMap.put(MeetingPreloadDao.class, MeetingPreloadDaoImpl.getRequiredConverters());
    // UploadPriorityDao maps to LocalUploadPriorityDaoImpl, the class uploadPriorityDao()
    // instantiates.
    _typeConvertersMap.put(UploadPriorityDao.class, LocalUploadPriorityDaoImpl.getRequiredConverters());
    // MeetingReportTemplateDao maps to MeetingReportDaoImpl, the class meetingReportTemplateDao()
    // instantiates.
    _typeConvertersMap.put(MeetingReportTemplateDao.class, MeetingReportDaoImpl.getRequiredConverters());
    // ProjectReportTemplateDao converters, from ProjectReportTemplateDaoImpl.
    _typeConvertersMap.put(ProjectReportTemplateDao.class, ProjectReportTemplateDaoImpl.getRequiredConverters());
    // ReportLogoDao converters, from ReportLogoDaoImpl.
    _typeConvertersMap.put(ReportLogoDao.class, ReportLogoDaoImpl.getRequiredConverters());
    // ReportGroupAndSortDao converters, from ReportGroupAndSortDaoImpl.
    _typeConvertersMap.put(ReportGroupAndSortDao.class, ReportGroupAndSortDaoImpl.getRequiredConverters());
    // ReportNoteColumnDao converters, from ReportNoteColumnDaoImpl.
    _typeConvertersMap.put(ReportNoteColumnDao.class, ReportNoteColumnDaoImpl.getRequiredConverters());
    // ReportParticipantColumnDao converters, from ReportParticipantColumnDaoImpl.
    _typeConvertersMap.put(ReportParticipantColumnDao.class, ReportParticipantColumnDaoImpl.getRequiredConverters());
    // FilterDao converters, from FilterDaoImpl. This is the last entry, and it pairs each DAO
    // field of this class with its implementation's list.
    _typeConvertersMap.put(FilterDao.class, FilterDaoImpl.getRequiredConverters());
    // The caller receives a new mutable map on each call. Nothing here keeps a reference to it.
    return _typeConvertersMap;
  }

  /**
   * No AutoMigrationSpec classes are required, so the builder need not supply any.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // An empty, mutable set is returned.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * No automatic migrations exist for this schema, and the spec map argument is ignored. Version
   * changes depend on migrations added to the builder or, when allowed, the destructive path
   * through dropAllTables and createAllTables.
   */
  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // A new empty list on each call.
    return new ArrayList<Migration>();
  }
}
