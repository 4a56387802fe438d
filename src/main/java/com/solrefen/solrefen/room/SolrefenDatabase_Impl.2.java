package com.solrefen.solrefen.room;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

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
import dao.DocumentManuallyUnloadedDao_Impl;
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
import dao.FormQuestionDao_Impl;
import app.room.dao.FormSectionDao;
import dao.FormSectionDao_Impl;
import app.room.dao.FormSectionRuleDao;
import dao.FormSectionRuleDao_Impl;
import app.room.dao.FormSignatureDao;
import dao.FormSignatureDao_Impl;
import dao.FormSignatureRuleDao;
import dao.FormSignatureRuleDao_Impl;
import app.room.dao.FormTemplateDao;
import dao.FormTemplateDao_Impl;
import app.room.dao.IssueTypeDao;
import dao.IssueTypeDao_Impl;
import app.room.dao.LicenseDao;
import dao.LicenseDao_Impl;
import app.room.dao.LinkedFormItemDao;
import dao.LinkedFormItemDao_Impl;
import dao.LocalEntityToUploadDao_Impl;
import dao.LocalUploadPriorityDao_Impl;
import app.room.dao.ManuallyUnloadedDocumentDao;
import app.room.dao.MeetingConcernDao;
import dao.MeetingConcernDao_Impl;
import app.room.dao.MeetingDao;
import dao.MeetingDao_Impl;
import app.room.dao.MeetingDocumentDao;
import dao.MeetingDocumentDao_Impl;
import app.room.dao.MeetingPreloadDao;
import dao.MeetingPreloadDao_Impl;
import dao.MeetingReportDao_Impl;
import app.room.dao.MeetingReportTemplateDao;
import app.room.dao.ModuleDao;
import dao.ModuleDao_Impl;
import app.room.dao.NoteBaseLinkDao;
import dao.NoteBaseLinkDao_Impl;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database whose DAO instances are created lazily, at most once each, and shared by every
 * caller for the life of this database object.
 */
public final class SolrefenDatabase_Impl extends SolrefenDatabase {
  /**
   * Every DAO field must stay volatile for the unsynchronized first check in its getter to be
   * valid; without it a thread could see a non-null reference to a DAO whose constructor has not
   * finished.
   */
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

  private volatile MeetingPreloadDao _meetingPreloadDao;

  private volatile UploadPriorityDao _uploadPriorityDao;

  private volatile MeetingReportTemplateDao _meetingReportTemplateDao;

  @Override
  public FormQuestionDao formQuestionDao() {
    // Fast path without the lock: the field is volatile, so a non-null read here sees a fully
    // constructed DAO published by another thread.
    if (_formQuestionDao != null) {
      return _formQuestionDao;
    } else {
      // The lock is the database object itself, so every DAO getter here contends on the same
      // monitor during first creation, but only then.
      synchronized(this) {
        // Second check under the lock, so that two threads that both saw null on the fast path
        // still build only one DAO; dropping it would let the later thread overwrite the instance
        // the earlier one already returned.
        if(_formQuestionDao == null) {
          // The DAO receives this database as its owner, so it must not be created before the
          // database object exists, and it is reused on every later call.
          _formQuestionDao = new FormQuestionDao_Impl(this);
        }
        // Returning the field from inside the lock covers both the thread that just built it and
        // one that lost the race.
        return _formQuestionDao;
      }
    }
  }

  @Override
  public FormSectionDao formSectionDao() {
    if (_formSectionDao != null) {
      return _formSectionDao;
    } else {
      synchronized(this) {
        if(_formSectionDao == null) {
          _formSectionDao = new FormSectionDao_Impl(this);
        }
        return _formSectionDao;
      }
    }
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations are declared, so an empty list is returned; schema changes rely on
    // whatever manual migrations the builder receives.
    return new ArrayList<Migration>();
  }

  @Override
  public FormSectionRuleDao formSectionRuleDao() {
    if (_formSectionRuleDao != null) {
      return _formSectionRuleDao;
    } else {
      synchronized(this) {
        if(_formSectionRuleDao == null) {
          _formSectionRuleDao = new FormSectionRuleDao_Impl(this);
        }
        return _formSectionRuleDao;
      }
    }
  }

  /**
   * Signature-rule DAO, created lazily under the shared lock like the others; its interface comes
   * from the dao package rather than app.room.dao.
   */
  @Override
  public FormSignatureRuleDao formSignatureRuleDao() {
    if (_formSignatureRuleDao != null) {
      return _formSignatureRuleDao;
    } else {
      synchronized(this) {
        if(_formSignatureRuleDao == null) {
          _formSignatureRuleDao = new FormSignatureRuleDao_Impl(this);
        }
        return _formSignatureRuleDao;
      }
    }
  }

  @Override
  public FormSignatureDao formSignatureDao() {
    if (_formSignatureDao != null) {
      return _formSignatureDao;
    } else {
      synchronized(this) {
        if(_formSignatureDao == null) {
          _formSignatureDao = new FormSignatureDao_Impl(this);
        }
        return _formSignatureDao;
      }
    }
  }

  @Override
  public FormTemplateDao formTemplateDao() {
    if (_formTemplateDao != null) {
      return _formTemplateDao;
    } else {
      synchronized(this) {
        if(_formTemplateDao == null) {
          _formTemplateDao = new FormTemplateDao_Impl(this);
        }
        return _formTemplateDao;
      }
    }
  }

  @Override
  public IssueTypeDao issueTypeDao() {
    if (_issueTypeDao != null) {
      return _issueTypeDao;
    } else {
      synchronized(this) {
        if(_issueTypeDao == null) {
          _issueTypeDao = new IssueTypeDao_Impl(this);
        }
        return _issueTypeDao;
      }
    }
  }

  @Override
  public LicenseDao licenseDao() {
    if (_licenseDao != null) {
      return _licenseDao;
    } else {
      synchronized(this) {
        if(_licenseDao == null) {
          _licenseDao = new LicenseDao_Impl(this);
        }
        return _licenseDao;
      }
    }
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    // No auto-migration spec classes are required, so the returned set is always empty and a
    // caller supplying specs has nothing to match them against.
    return _autoMigrationSpecsSet;
  }

  @Override
  public LinkedFormItemDao linkedFormItemDao() {
    if (_linkedFormItemDao != null) {
      return _linkedFormItemDao;
    } else {
      synchronized(this) {
        if(_linkedFormItemDao == null) {
          _linkedFormItemDao = new LinkedFormItemDao_Impl(this);
        }
        return _linkedFormItemDao;
      }
    }
  }

  // Maps each DAO interface to the type converters its implementation needs.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ActivtDao.class, ActivtDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AccessRightDao.class, AccessRightDao_Impl.getRequiredConverters());
    // The key is the interface and the value comes from its implementation class, whose name
    // differs here; both sides must be kept in step if either is renamed.
    _typeConvertersMap.put(ManuallyUnloadedDocumentDao.class, DocumentManuallyUnloadedDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChapterDao.class, ChapterDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ContactDetailsDao.class, ContactDetailsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CustomFieldDao.class, CustomFieldDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CustomFieldItemDao.class, CustomFieldItemDao_Impl.getRequiredConverters());
    // DocumentDao, FormFilterDao and FilterDao register an empty list instead of calling
    // getRequiredConverters, so they receive no type converters.
    _typeConvertersMap.put(DocumentDao.class, DocumentDao_Impl.emptyClassList());
    _typeConvertersMap.put(PageDao.class, PageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DocumentPreloadDao.class, DocumentPreloadDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DrawingDao.class, DrawingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EmployeeDao.class, EmployeeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FolderDao.class, FolderDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FolderVisibilityDao.class, FolderVisibilityDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FormDao.class, FormDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FormFilterCombinationDao.class, FormFilterCombinationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FormFilterDao.class, FormFilterDao_Impl.emptyClassList());
    _typeConvertersMap.put(FormItemDao.class, FormItemDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FormQuestionDao.class, FormQuestionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FormSectionDao.class, FormSectionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FormSectionRuleDao.class, FormSectionRuleDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FormSignatureDao.class, FormSignatureDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FormSignatureRuleDao.class, FormSignatureRuleDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FormTemplateDao.class, FormTemplateDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(IssueTypeDao.class, IssueTypeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LicenseDao.class, LicenseDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LinkedFormItemDao.class, LinkedFormItemDao_Impl.getRequiredConverters());
    // UploadEntityDao is served by LocalEntityToUploadDao_Impl, the same class that
    // uploadEntityDao() constructs, so the converter list matches the instance actually handed
    // out.
    _typeConvertersMap.put(UploadEntityDao.class, LocalEntityToUploadDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MeetingDao.class, MeetingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MeetingConcernDao.class, MeetingConcernDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MeetingDocumentDao.class, MeetingDocumentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ModuleDao.class, ModuleDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NoteBaseLinkDao.class, NoteBaseLinkDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NoteCommentDao.class, NoteCommentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NoteDao.class, NoteDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NoteDocumentDao.class, NoteDocumentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NoteInChargeDao.class, NoteInChargeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NoteProjectStatusDao.class, NoteProjectStatusDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PackageDao.class, PackageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ParentCellDao.class, ParentCellDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ProcessStatusHistoryDao.class, ProcessStatusHistoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ProjectDao.class, ProjectDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ReportTemplateDao.class, ReportTemplateDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SignatureDao.class, SignatureDao_Impl.getRequiredConverters());
    // SubCellDao_Impl exposes its list under getRequiredTypeConverters rather than
    // getRequiredConverters; a rename of either method breaks this line at compile time.
    _typeConvertersMap.put(SubCellDao.class, SubCellDao_Impl.getRequiredTypeConverters());
    _typeConvertersMap.put(TagDao.class, TagDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserDao.class, UserDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ReportColumnDefDao.class, ReportColumnDefDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ReportRequestDao.class, ReportRequestDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ReportRequestNoteDao.class, ReportRequestNoteDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ContactIssueTypeDao.class, ContactIssueTypeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VersionDao.class, VersionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PersonDao.class, PersonDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NoteToMarkAsReadDao.class, NoteToMarkAsReadDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MeetingPreloadDao.class, MeetingPreloadDao_Impl.getRequiredConverters());
    // UploadPriorityDao maps to LocalUploadPriorityDao_Impl, the class uploadPriorityDao()
    // instantiates.
    _typeConvertersMap.put(UploadPriorityDao.class, LocalUploadPriorityDao_Impl.getRequiredConverters());
    // MeetingReportTemplateDao maps to MeetingReportDao_Impl, the class meetingReportTemplateDao()
    // instantiates.
    _typeConvertersMap.put(MeetingReportTemplateDao.class, MeetingReportDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ProjectReportTemplateDao.class, ProjectReportTemplateDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ReportLogoDao.class, ReportLogoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ReportGroupAndSortDao.class, ReportGroupAndSortDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ReportNoteColumnDao.class, ReportNoteColumnDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ReportParticipantColumnDao.class, ReportParticipantColumnDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FilterDao.class, FilterDao_Impl.emptyClassList());
    return _typeConvertersMap;
  }

  @Override
  public UploadEntityDao uploadEntityDao() {
    if (_uploadEntityDao != null) {
      return _uploadEntityDao;
    } else {
      synchronized(this) {
        if(_uploadEntityDao == null) {
          // The interface and implementation names differ here; the getter returns
          // LocalEntityToUploadDao_Impl under the UploadEntityDao type.
          _uploadEntityDao = new LocalEntityToUploadDao_Impl(this);
        }
        return _uploadEntityDao;
      }
    }
  }

  @Override
  public UploadPriorityDao uploadPriorityDao() {
    if (_uploadPriorityDao != null) {
      return _uploadPriorityDao;
    } else {
      synchronized(this) {
        if(_uploadPriorityDao == null) {
          // Same lazy, single-instance creation as the other getters, with
          // LocalUploadPriorityDao_Impl behind the UploadPriorityDao type.
          _uploadPriorityDao = new LocalUploadPriorityDao_Impl(this);
        }
        return _uploadPriorityDao;
      }
    }
  }

  @Override
  public MeetingConcernDao meetingConcernDao() {
    if (_meetingConcernDao != null) {
      return _meetingConcernDao;
    } else {
      synchronized(this) {
        if(_meetingConcernDao == null) {
          _meetingConcernDao = new MeetingConcernDao_Impl(this);
        }
        return _meetingConcernDao;
      }
    }
  }

  @Override
  public MeetingDao meetingDao() {
    if (_meetingDao != null) {
      return _meetingDao;
    } else {
      synchronized(this) {
        if(_meetingDao == null) {
          _meetingDao = new MeetingDao_Impl(this);
        }
        return _meetingDao;
      }
    }
  }

  @Override
  public MeetingDocumentDao meetingDocumentDao() {
    if (_meetingDocumentDao != null) {
      return _meetingDocumentDao;
    } else {
      synchronized(this) {
        if(_meetingDocumentDao == null) {
          _meetingDocumentDao = new MeetingDocumentDao_Impl(this);
        }
        return _meetingDocumentDao;
      }
    }
  }

  @Override
  public MeetingPreloadDao meetingPreloadDao() {
    if (_meetingPreloadDao != null) {
      return _meetingPreloadDao;
    } else {
      synchronized(this) {
        if(_meetingPreloadDao == null) {
          _meetingPreloadDao = new MeetingPreloadDao_Impl(this);
        }
        return _meetingPreloadDao;
      }
    }
  }

  @Override
  public MeetingReportTemplateDao meetingReportTemplateDao() {
    if (_meetingReportTemplateDao != null) {
      return _meetingReportTemplateDao;
    } else {
      synchronized(this) {
        if(_meetingReportTemplateDao == null) {
          // The implementation class is MeetingReportDao_Impl although the getter and field are
          // named for report templates.
          _meetingReportTemplateDao = new MeetingReportDao_Impl(this);
        }
        return _meetingReportTemplateDao;
      }
    }
  }

  @Override
  public ModuleDao moduleDao() {
    if (_moduleDao != null) {
      return _moduleDao;
    } else {
      synchronized(this) {
        if(_moduleDao == null) {
          _moduleDao = new ModuleDao_Impl(this);
        }
        return _moduleDao;
      }
    }
  }

  @Override
  public NoteBaseLinkDao noteBaseLinkDao() {
    if (_noteBaseLinkDao != null) {
      return _noteBaseLinkDao;
    } else {
      synchronized(this) {
        if(_noteBaseLinkDao == null) {
          _noteBaseLinkDao = new NoteBaseLinkDao_Impl(this);
        }
        return _noteBaseLinkDao;
      }
    }
  }
}
