package com.solrefen.solrefen.room;

import androidx.room.InvalidationTracker;
import app.room.dao.AccessRightDao;
import dao.AccessRightDao_Impl;
import app.room.dao.ActivtDao;
import dao.ActivtDao_Impl;
import app.room.dao.ChapterDao;
import dao.ChapterDao_Impl;
import app.room.dao.ContactDetailsDao;
import dao.ContactDetailsDao_Impl;
import app.room.dao.ContactIssueTypeDao;
import dao.ContactIssueTypeDao_Impl;
import app.room.dao.CustomFieldDao;
import dao.CustomFieldDao_Impl;
import app.room.dao.CustomFieldItemDao;
import dao.CustomFieldItemDao_Impl;
import app.room.dao.DocumentDao;
import dao.DocumentDao_Impl;
import app.room.dao.DocumentPreloadDao;
import dao.DocumentPreloadDao_Impl;
import app.room.dao.DrawingDao;
import dao.DrawingDao_Impl;
import app.room.dao.EmployeeDao;
import dao.EmployeeDao_Impl;
import app.room.dao.FilterDao;
import dao.FilterDao_Impl;
import app.room.dao.FolderDao;
import dao.FolderDao_Impl;
import app.room.dao.FolderVisibilityDao;
import dao.FolderVisibilityDao_Impl;
import app.room.dao.FormDao;
import dao.FormDao_Impl;
import app.room.dao.FormFilterCombinationDao;
import dao.FormFilterCombinationDao_Impl;
import app.room.dao.FormFilterDao;
import dao.FormFilterDao_Impl;
import app.room.dao.FormItemDao;
import dao.FormItemDao_Impl;
import app.room.dao.FormQuestionDao;
import app.room.dao.FormSectionDao;
import app.room.dao.FormSectionRuleDao;
import app.room.dao.FormSignatureDao;
import dao.FormSignatureRuleDao;
import app.room.dao.FormTemplateDao;
import app.room.dao.IssueTypeDao;
import app.room.dao.LicenseDao;
import app.room.dao.LinkedFormItemDao;
import app.room.dao.ManuallyUnloadedDocumentDao;
import dao.ManuallyUnloadedDocumentDao_Impl;
import app.room.dao.MeetingConcernDao;
import app.room.dao.MeetingDao;
import app.room.dao.MeetingDocumentDao;
import app.room.dao.MeetingPreloadDao;
import app.room.dao.MeetingReportTemplateDao;
import app.room.dao.ModuleDao;
import app.room.dao.NoteBaseLinkDao;
import app.room.dao.NoteCommentDao;
import dao.NoteCommentDao_Impl;
import app.room.dao.NoteDao;
import dao.NoteDao_Impl;
import app.room.dao.NoteDocumentDao;
import dao.NoteDocumentDao_Impl;
import app.room.dao.NoteInChargeDao;
import dao.NoteInChargeDao_Impl;
import app.room.dao.NoteProjectStatusDao;
import dao.NoteProjectStatusDao_Impl;
import app.room.dao.NoteToMarkAsReadDao;
import dao.NoteToMarkAsReadDao_Impl;
import dao.PackageDao;
import app.room.dao.PackageDao_Impl;
import dao.PageDao;
import dao.PageDao_Impl;
import app.room.dao.ParentCellDao;
import dao.ParentCellDao_Impl;
import app.room.dao.PersonDao;
import dao.PersonDao_Impl;
import app.room.dao.ProcessStatusHistoryDao;
import dao.ProcessStatusHistoryDao_Impl;
import app.room.dao.ProjectDao;
import dao.ProjectDao_Impl;
import app.room.dao.ProjectReportTemplateDao;
import dao.ProjectReportTemplateDao_Impl;
import dao.ReportColumnDefDao;
import dao.ReportColumnDefDao_Impl;
import app.room.dao.ReportGroupAndSortDao;
import dao.ReportGroupAndSortDao_Impl;
import app.room.dao.ReportLogoDao;
import dao.ReportLogoDao_Impl;
import app.room.dao.ReportNoteColumnDao;
import dao.ReportNoteColumnDao_Impl;
import app.room.dao.ReportParticipantColumnDao;
import dao.ReportParticipantColumnDao_Impl;
import app.room.dao.ReportRequestDao;
import dao.ReportRequestDao_Impl;
import app.room.dao.ReportRequestNoteDao;
import dao.ReportRequestNoteDao_Impl;
import app.room.dao.ReportTemplateDao;
import dao.ReportTemplateDao_Impl;
import app.room.dao.SignatureDao;
import dao.SignatureDao_Impl;
import app.room.dao.SubCellDao;
import dao.SubCellDao_Impl;
import app.room.dao.TagDao;
import dao.TagDao_Impl;
import app.room.dao.UploadEntityDao;
import app.room.dao.UploadPriorityDao;
import app.room.dao.UserDao;
import dao.UserDao_Impl;
import app.room.dao.VersionDao;
import dao.VersionDao_Impl;
import java.util.HashMap;
import java.util.Set;

/**
 * Room database implementation: each DAO is created lazily on first request and then cached, so
 * every caller of a given getter shares one DAO instance bound to this database.
 */
public final class SolrefenDatabase_Impl extends SolrefenDatabase {
  /**
   * Every DAO field is volatile so the unsynchronized fast-path read in its getter sees a fully
   * constructed instance published by another thread; without volatile a thread could observe a
   * non-null reference before the DAO's constructor finished.
   */
  private volatile ActivtDao _activtDao;

  private volatile PersonDao _personDao;

  private volatile AccessRightDao _accessRightDao;

  private volatile NoteToMarkAsReadDao _noteToMarkAsReadDao;

  private volatile ManuallyUnloadedDocumentDao _manuallyUnloadedDocumentDao;

  private volatile MeetingPreloadDao _meetingPreloadDao;

  private volatile ChapterDao _chapterDao;

  private volatile UploadPriorityDao _uploadPriorityDao;

  private volatile ContactDetailsDao _contactDetailsDao;

  private volatile MeetingReportTemplateDao _meetingReportTemplateDao;

  private volatile CustomFieldDao _customFieldDao;

  private volatile ProjectReportTemplateDao _projectReportTemplateDao;

  private volatile CustomFieldItemDao _customFieldItemDao;

  private volatile ReportLogoDao _reportLogoDao;

  private volatile DocumentDao _documentDao;

  private volatile ReportGroupAndSortDao _reportGroupAndSortDao;

  private volatile PageDao _pageDao;

  private volatile ReportNoteColumnDao _reportNoteColumnDao;

  private volatile DocumentPreloadDao _documentPreloadDao;

  private volatile ReportParticipantColumnDao _reportParticipantColumnDao;

  private volatile DrawingDao _drawingDao;

  private volatile FilterDao _filterDao;

  private volatile EmployeeDao _employeeDao;

  private volatile FolderDao _folderDao;

  private volatile FolderVisibilityDao _folderVisibilityDao;

  private volatile FormDao _formDao;

  private volatile FormFilterCombinationDao _formFilterCombinationDao;

  private volatile FormFilterDao _formFilterDao;

  private volatile FormItemDao _formItemDao;

  private volatile FormQuestionDao _formQuestionDao;

  private volatile FormSectionDao _formSectionDao;

  private volatile FormSectionRuleDao _formSectionRuleDao;

  private volatile FormSignatureDao _formSignatureDao;

  private volatile FormSignatureRuleDao _formSignatureRuleDao;

  private volatile FormTemplateDao _formTemplateDao;

  private volatile IssueTypeDao _issueTypeDao;

  private volatile LicenseDao _licenseDao;

  private volatile LinkedFormItemDao _linkedFormItemDao;

  private volatile UploadEntityDao _uploadEntityDao;

  private volatile MeetingDao _meetingDao;

  private volatile MeetingConcernDao _meetingConcernDao;

  private volatile MeetingDocumentDao _meetingDocumentDao;

  private volatile ModuleDao _moduleDao;

  private volatile NoteBaseLinkDao _noteBaseLinkDao;

  private volatile NoteCommentDao _noteCommentDao;

  private volatile NoteDao _noteDao;

  private volatile NoteDocumentDao _noteDocumentDao;

  private volatile NoteInChargeDao _noteInChargeDao;

  private volatile NoteProjectStatusDao _noteProjectStatusDao;

  private volatile PackageDao _packageDao;

  private volatile ParentCellDao _parentCellDao;

  private volatile ProcessStatusHistoryDao _processStatusHistoryDao;

  private volatile ProjectDao _projectDao;

  private volatile ReportTemplateDao _reportTemplateDao;

  private volatile SignatureDao _signatureDao;

  private volatile SubCellDao _subCellDao;

  private volatile TagDao _tagDao;

  private volatile UserDao _userDao;

  private volatile ReportColumnDefDao _reportColumnDefDao;

  private volatile ReportRequestDao _reportRequestDao;

  private volatile ReportRequestNoteDao _reportRequestNoteDao;

  private volatile ContactIssueTypeDao _contactIssueTypeDao;

  private volatile VersionDao _versionDao;

  @Override
  public NoteCommentDao getNoteCommentDao() {
    // Fast path: once the DAO exists, no lock is taken. This is the first half of double-checked
    // locking and is only correct because the field is volatile.
    if (_noteCommentDao != null) {
      return _noteCommentDao;
    } else {
      // The lock is the database object itself, shared by every getter here, so two threads
      // creating different DAOs at the same time wait on each other; creation is cheap and happens
      // once per DAO, so contention is brief.
      synchronized(this) {
        // Second check inside the lock: another thread may have created the DAO between the
        // unlocked check and acquiring the monitor, and creating a second instance would leave
        // callers holding different DAOs.
        if(_noteCommentDao == null) {
          // The DAO receives this database, so it runs its queries through this instance and its
          // invalidation tracker. A DAO must not be built against another database object.
          _noteCommentDao = new NoteCommentDao_Impl(this);
        }
        // Returning from inside the lock returns the value just written or found; a getter never
        // returns null, because the field is set before this line when it was empty.
        return _noteCommentDao;
      }
    }
  }

  @Override
  public NoteDao getNoteDao() {
    if (_noteDao != null) {
      return _noteDao;
    } else {
      synchronized(this) {
        if(_noteDao == null) {
          _noteDao = new NoteDao_Impl(this);
        }
        return _noteDao;
      }
    }
  }

  @Override
  public NoteDocumentDao getNoteDocumentDao() {
    if (_noteDocumentDao != null) {
      return _noteDocumentDao;
    } else {
      synchronized(this) {
        if(_noteDocumentDao == null) {
          _noteDocumentDao = new NoteDocumentDao_Impl(this);
        }
        return _noteDocumentDao;
      }
    }
  }

  @Override
  public NoteInChargeDao getNoteInChargeDao() {
    if (_noteInChargeDao != null) {
      return _noteInChargeDao;
    } else {
      synchronized(this) {
        if(_noteInChargeDao == null) {
          _noteInChargeDao = new NoteInChargeDao_Impl(this);
        }
        return _noteInChargeDao;
      }
    }
  }

  @Override
  public NoteProjectStatusDao getNoteProjectStatusDao() {
    if (_noteProjectStatusDao != null) {
      return _noteProjectStatusDao;
    } else {
      synchronized(this) {
        if(_noteProjectStatusDao == null) {
          _noteProjectStatusDao = new NoteProjectStatusDao_Impl(this);
        }
        return _noteProjectStatusDao;
      }
    }
  }

  @Override
  public NoteToMarkAsReadDao getNoteToMarkAsReadDao() {
    if (_noteToMarkAsReadDao != null) {
      return _noteToMarkAsReadDao;
    } else {
      synchronized(this) {
        if(_noteToMarkAsReadDao == null) {
          _noteToMarkAsReadDao = new NoteToMarkAsReadDao_Impl(this);
        }
        return _noteToMarkAsReadDao;
      }
    }
  }

  /**
   * Same double-checked lazy creation as the other getters; the DAO type keeps the name as
   * written.
   */
  @Override
  public ActivtDao getActivtDao() {
    if (_activtDao != null) {
      return _activtDao;
    } else {
      synchronized(this) {
        if(_activtDao == null) {
          _activtDao = new ActivtDao_Impl(this);
        }
        return _activtDao;
      }
    }
  }

  /**
   * The interface and the implementation come from packages other than the ones most DAOs here
   * use; the getter's return type must match the abstract declaration in the superclass, or the
   * override fails to compile.
   */
  @Override
  public PackageDao getPackageDao() {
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

  @Override
  public PageDao getPageDao() {
    if (_pageDao != null) {
      return _pageDao;
    } else {
      synchronized(this) {
        if(_pageDao == null) {
          _pageDao = new PageDao_Impl(this);
        }
        return _pageDao;
      }
    }
  }

  @Override
  public ParentCellDao getParentCellDao() {
    if (_parentCellDao != null) {
      return _parentCellDao;
    } else {
      synchronized(this) {
        if(_parentCellDao == null) {
          _parentCellDao = new ParentCellDao_Impl(this);
        }
        return _parentCellDao;
      }
    }
  }

  @Override
  public PersonDao getPersonDao() {
    if (_personDao != null) {
      return _personDao;
    } else {
      synchronized(this) {
        if(_personDao == null) {
          _personDao = new PersonDao_Impl(this);
        }
        return _personDao;
      }
    }
  }

  @Override
  public ProcessStatusHistoryDao getProcessStatusHistoryDao() {
    if (_processStatusHistoryDao != null) {
      return _processStatusHistoryDao;
    } else {
      synchronized(this) {
        if(_processStatusHistoryDao == null) {
          _processStatusHistoryDao = new ProcessStatusHistoryDao_Impl(this);
        }
        return _processStatusHistoryDao;
      }
    }
  }

  @Override
  public ProjectDao getProjectDao() {
    if (_projectDao != null) {
      return _projectDao;
    } else {
      synchronized(this) {
        if(_projectDao == null) {
          _projectDao = new ProjectDao_Impl(this);
        }
        return _projectDao;
      }
    }
  }

  @Override
  public ProjectReportTemplateDao getProjectReportTemplateDao() {
    if (_projectReportTemplateDao != null) {
      return _projectReportTemplateDao;
    } else {
      synchronized(this) {
        if(_projectReportTemplateDao == null) {
          _projectReportTemplateDao = new ProjectReportTemplateDao_Impl(this);
        }
        return _projectReportTemplateDao;
      }
    }
  }

  @Override
  public ReportTemplateDao getReportTemplateDao() {
    if (_reportTemplateDao != null) {
      return _reportTemplateDao;
    } else {
      synchronized(this) {
        if(_reportTemplateDao == null) {
          _reportTemplateDao = new ReportTemplateDao_Impl(this);
        }
        return _reportTemplateDao;
      }
    }
  }

  @Override
  public AccessRightDao getAccessRightDao() {
    if (_accessRightDao != null) {
      return _accessRightDao;
    } else {
      synchronized(this) {
        if(_accessRightDao == null) {
          _accessRightDao = new AccessRightDao_Impl(this);
        }
        return _accessRightDao;
      }
    }
  }

  @Override
  public ReportGroupAndSortDao getReportGroupAndSortDao() {
    if (_reportGroupAndSortDao != null) {
      return _reportGroupAndSortDao;
    } else {
      synchronized(this) {
        if(_reportGroupAndSortDao == null) {
          _reportGroupAndSortDao = new ReportGroupAndSortDao_Impl(this);
        }
        return _reportGroupAndSortDao;
      }
    }
  }

  @Override
  public ChapterDao getChapterDao() {
    if (_chapterDao != null) {
      return _chapterDao;
    } else {
      synchronized(this) {
        if(_chapterDao == null) {
          _chapterDao = new ChapterDao_Impl(this);
        }
        return _chapterDao;
      }
    }
  }

  @Override
  public ReportLogoDao getReportLogoDao() {
    if (_reportLogoDao != null) {
      return _reportLogoDao;
    } else {
      synchronized(this) {
        if(_reportLogoDao == null) {
          _reportLogoDao = new ReportLogoDao_Impl(this);
        }
        return _reportLogoDao;
      }
    }
  }

  @Override
  public ContactDetailsDao getContactDetailsDao() {
    if (_contactDetailsDao != null) {
      return _contactDetailsDao;
    } else {
      synchronized(this) {
        if(_contactDetailsDao == null) {
          _contactDetailsDao = new ContactDetailsDao_Impl(this);
        }
        return _contactDetailsDao;
      }
    }
  }

  @Override
  public ReportNoteColumnDao getReportNoteColumnDao() {
    if (_reportNoteColumnDao != null) {
      return _reportNoteColumnDao;
    } else {
      synchronized(this) {
        if(_reportNoteColumnDao == null) {
          _reportNoteColumnDao = new ReportNoteColumnDao_Impl(this);
        }
        return _reportNoteColumnDao;
      }
    }
  }

  @Override
  public ContactIssueTypeDao getContactIssueTypeDao() {
    if (_contactIssueTypeDao != null) {
      return _contactIssueTypeDao;
    } else {
      synchronized(this) {
        if(_contactIssueTypeDao == null) {
          _contactIssueTypeDao = new ContactIssueTypeDao_Impl(this);
        }
        return _contactIssueTypeDao;
      }
    }
  }

  @Override
  public ReportParticipantColumnDao getReportParticipantColumnDao() {
    if (_reportParticipantColumnDao != null) {
      return _reportParticipantColumnDao;
    } else {
      synchronized(this) {
        if(_reportParticipantColumnDao == null) {
          _reportParticipantColumnDao = new ReportParticipantColumnDao_Impl(this);
        }
        return _reportParticipantColumnDao;
      }
    }
  }

  @Override
  public CustomFieldDao getCustomFieldDao() {
    if (_customFieldDao != null) {
      return _customFieldDao;
    } else {
      synchronized(this) {
        if(_customFieldDao == null) {
          _customFieldDao = new CustomFieldDao_Impl(this);
        }
        return _customFieldDao;
      }
    }
  }

  /**
   * Here too the interface is imported from the package that holds most implementations, so a
   * package move of either type must be mirrored in the imports above.
   */
  @Override
  public ReportColumnDefDao getReportColumnDefDao() {
    if (_reportColumnDefDao != null) {
      return _reportColumnDefDao;
    } else {
      synchronized(this) {
        if(_reportColumnDefDao == null) {
          _reportColumnDefDao = new ReportColumnDefDao_Impl(this);
        }
        return _reportColumnDefDao;
      }
    }
  }

  @Override
  public CustomFieldItemDao getCustomFieldItemDao() {
    if (_customFieldItemDao != null) {
      return _customFieldItemDao;
    } else {
      synchronized(this) {
        if(_customFieldItemDao == null) {
          _customFieldItemDao = new CustomFieldItemDao_Impl(this);
        }
        return _customFieldItemDao;
      }
    }
  }

  @Override
  public ReportRequestDao getReportRequestDao() {
    if (_reportRequestDao != null) {
      return _reportRequestDao;
    } else {
      synchronized(this) {
        if(_reportRequestDao == null) {
          _reportRequestDao = new ReportRequestDao_Impl(this);
        }
        return _reportRequestDao;
      }
    }
  }

  @Override
  public DocumentDao getDocumentDao() {
    if (_documentDao != null) {
      return _documentDao;
    } else {
      synchronized(this) {
        if(_documentDao == null) {
          _documentDao = new DocumentDao_Impl(this);
        }
        return _documentDao;
      }
    }
  }

  @Override
  public ReportRequestNoteDao getReportRequestNoteDao() {
    if (_reportRequestNoteDao != null) {
      return _reportRequestNoteDao;
    } else {
      synchronized(this) {
        if(_reportRequestNoteDao == null) {
          _reportRequestNoteDao = new ReportRequestNoteDao_Impl(this);
        }
        return _reportRequestNoteDao;
      }
    }
  }

  @Override
  public ManuallyUnloadedDocumentDao getManuallyUnloadedDocumentDao() {
    if (_manuallyUnloadedDocumentDao != null) {
      return _manuallyUnloadedDocumentDao;
    } else {
      synchronized(this) {
        if(_manuallyUnloadedDocumentDao == null) {
          _manuallyUnloadedDocumentDao = new ManuallyUnloadedDocumentDao_Impl(this);
        }
        return _manuallyUnloadedDocumentDao;
      }
    }
  }

  @Override
  public SignatureDao getSignatureDao() {
    if (_signatureDao != null) {
      return _signatureDao;
    } else {
      synchronized(this) {
        if(_signatureDao == null) {
          _signatureDao = new SignatureDao_Impl(this);
        }
        return _signatureDao;
      }
    }
  }

  @Override
  public DocumentPreloadDao getDocumentPreloadDao() {
    if (_documentPreloadDao != null) {
      return _documentPreloadDao;
    } else {
      synchronized(this) {
        if(_documentPreloadDao == null) {
          _documentPreloadDao = new DocumentPreloadDao_Impl(this);
        }
        return _documentPreloadDao;
      }
    }
  }

  @Override
  public SubCellDao getSubCellDao() {
    if (_subCellDao != null) {
      return _subCellDao;
    } else {
      synchronized(this) {
        if(_subCellDao == null) {
          _subCellDao = new SubCellDao_Impl(this);
        }
        return _subCellDao;
      }
    }
  }

  @Override
  public DrawingDao getDrawingDao() {
    if (_drawingDao != null) {
      return _drawingDao;
    } else {
      synchronized(this) {
        if(_drawingDao == null) {
          _drawingDao = new DrawingDao_Impl(this);
        }
        return _drawingDao;
      }
    }
  }

  @Override
  public TagDao getTagDao() {
    if (_tagDao != null) {
      return _tagDao;
    } else {
      synchronized(this) {
        if(_tagDao == null) {
          _tagDao = new TagDao_Impl(this);
        }
        return _tagDao;
      }
    }
  }

  @Override
  public EmployeeDao getEmployeeDao() {
    if (_employeeDao != null) {
      return _employeeDao;
    } else {
      synchronized(this) {
        if(_employeeDao == null) {
          _employeeDao = new EmployeeDao_Impl(this);
        }
        return _employeeDao;
      }
    }
  }

  @Override
  public UserDao getUserDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  @Override
  public FilterDao getFilterDao() {
    if (_filterDao != null) {
      return _filterDao;
    } else {
      synchronized(this) {
        if(_filterDao == null) {
          _filterDao = new FilterDao_Impl(this);
        }
        return _filterDao;
      }
    }
  }

  @Override
  public VersionDao getVersionDao() {
    if (_versionDao != null) {
      return _versionDao;
    } else {
      synchronized(this) {
        if(_versionDao == null) {
          _versionDao = new VersionDao_Impl(this);
        }
        return _versionDao;
      }
    }
  }

  @Override
  public FolderDao getFolderDao() {
    if (_folderDao != null) {
      return _folderDao;
    } else {
      synchronized(this) {
        if(_folderDao == null) {
          _folderDao = new FolderDao_Impl(this);
        }
        return _folderDao;
      }
    }
  }

  @Override
  public FolderVisibilityDao getFolderVisibilityDao() {
    if (_folderVisibilityDao != null) {
      return _folderVisibilityDao;
    } else {
      synchronized(this) {
        if(_folderVisibilityDao == null) {
          _folderVisibilityDao = new FolderVisibilityDao_Impl(this);
        }
        return _folderVisibilityDao;
      }
    }
  }

  @Override
  public FormDao getFormDao() {
    if (_formDao != null) {
      return _formDao;
    } else {
      synchronized(this) {
        if(_formDao == null) {
          _formDao = new FormDao_Impl(this);
        }
        return _formDao;
      }
    }
  }

  @Override
  public FormFilterCombinationDao getFormFilterCombinationDao() {
    if (_formFilterCombinationDao != null) {
      return _formFilterCombinationDao;
    } else {
      synchronized(this) {
        if(_formFilterCombinationDao == null) {
          _formFilterCombinationDao = new FormFilterCombinationDao_Impl(this);
        }
        return _formFilterCombinationDao;
      }
    }
  }

  @Override
  public FormFilterDao getFormFilterDao() {
    if (_formFilterDao != null) {
      return _formFilterDao;
    } else {
      synchronized(this) {
        if(_formFilterDao == null) {
          _formFilterDao = new FormFilterDao_Impl(this);
        }
        return _formFilterDao;
      }
    }
  }

  /**
   * Builds the tracker that tells observers which tables changed after writes. Its table list
   * decides which query results are refreshed, so a table missing from it is never reported as
   * changed.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps start with capacity 0 because no shadow tables and no views are declared; with
    // views, each view name would map to the set of tables it reads.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Every table name must match an entity table name exactly, including case and odd spellings
    // such as "Activt" and "Tags"; a name that does not match a table makes tracker setup fail
    // when the database opens. Adding an entity table without adding it here keeps observers on
    // that table from refreshing. Order does not matter for tracking, but each name should appear
    // once.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Activt","AccessRightEntity","Chapter","ContactDetails","Document","Folder","IssueType","License","ModuleEntity","Meeting","Note","NoteProjectStatus","Package","ParentCell","SubCell","Project","ReportColumnDefNote","ReportColumnDefParticipant","ProjectReportTemplate","MeetingReportTemplate","User","LocalEntityToUpload","LocalUploadPriority","NoteToMarkAsRead","ReportRequest","ReportRequestNote","ContactIssueType","Page","Version","FolderVisibility","IssueTypeNoteSubject","LicensePackage","MeetingConcern","MeetingDocument","NoteComment","NoteDocument","NoteInCharge","ProcessStatusHistory","Drawing","PackageModule","ProjectVisibility","ReportNoteColumn","ReportLogo","ReportGroupAndSort","ReportParticipantColumn","Person","Phone","MeetingPreload","DocumentManuallyUnloaded","DocumentPreload","Form","Signature","FormItem","FormQuestion","FormSignature","FormSignatureRule","FormTemplate","FormSection","FormSectionRule","FormFilterProperty","FormFilterCombination","NoteBaseLink","Tags","TemplateTag","CustomField","CustomFieldItem","Employee","LinkedFormItem","Filter");
  }

  /**
   * This getter comes after the tracker method but follows the same lazy, locked, single-instance
   * pattern as every other getter in this class.
   */
  @Override
  public FormItemDao getFormItemDao() {
    if (_formItemDao != null) {
      return _formItemDao;
    } else {
      synchronized(this) {
        if(_formItemDao == null) {
          _formItemDao = new FormItemDao_Impl(this);
        }
        return _formItemDao;
      }
    }
  }
}
