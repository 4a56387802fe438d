/*
 * Runs a document viewer screen with a tabbed pager, a bottom bar (compare, history, add, tasks),
 * a toolbar menu and a side panel for note or form details. onCreateView reads the ids that
 * newInstance packed and sets up the activity-scoped view model and pager. It then loads the
 * compare versions for the current page and the add permissions, and only after that configures
 * the bottom bar; onViewCreated wires the menu and tabs. On tablets, details go into the
 * content_layout panel under the shared "pointDetails" tag, slid in and out and tracked by
 * mIsDisplayingListOfPoint; on phones they open separate activities.
 */
package com.solrefen.solrefen.features.document.pspdfview

import app.braderia.AddItem
import app.braderia.AddItemSheetFragment
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.core.view.MenuProvider
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.solrefen.solrefen.SolreFenApplication
import com.solrefen.solrefen.R
import com.solrefen.solrefen.features.document.tileview.comparing.VersionPickerPopup
import com.solrefen.solrefen.features.forms.FormHeaderActivity
import com.solrefen.solrefen.features.forms.FormHeaderArgs
import com.solrefen.solrefen.features.forms.FormHeaderFragment
import com.solrefen.solrefen.features.forms.FormListFragment
import com.solrefen.solrefen.features.forms.FormWizardPagerActivity
import com.solrefen.solrefen.features.note.addnote.AddNoteActivity
import com.solrefen.solrefen.features.note.details.NoteDetailsActivity
import com.solrefen.solrefen.features.note.details.NoteDetailsFragment
import com.solrefen.solrefen.features.note.details.NoteDetailsFragmentBuilder
import com.solrefen.solrefen.features.note.notelist.NoteListFragment
import com.solrefen.solrefen.repository.exceptions.EntityException
import com.solrefen.solrefen.repository.ktrepositories.DocumentRepository
import com.solrefen.solrefen.repository.ktrepositories.ProjectRepository
import com.solrefen.solrefen.room.custommodels.BaseDocumentViewModelKt
import com.solrefen.solrefen.room.custommodels.FormDocumentViewModelKt
import com.solrefen.solrefen.room.custommodels.NoteDocumentViewModelKt
import com.solrefen.solrefen.room.models.documents.KtDocument
import com.solrefen.solrefen.utils.ActivityUtils
import com.solrefen.solrefen.utils.AnalyticsTracker
import com.solrefen.solrefen.utils.ApiLogger
import com.solrefen.solrefen.utils.StringUtils
import com.evernote.android.state.State
import com.google.android.material.tabs.TabLayoutMediator
import app.document.model2.ComparePageModel
import app.databinding.PdfDocumentBinding
import app.document.loader.DocumentFileLoader
import app.document.menu.DocumentMenuHandler
import app.document.contract.DocumentMenuCallback
import dormelin.Permission.PermissionType
import features.FeatureKeys
import app.fragments.BaseLayoutFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.listeners.DocumentMenuController
import app.permission.FormPermission
import app.permission.ItemPolicy.ItemAction
import app.pdfviewmodel.DocumentPagerAdapter
import app.pdfviewmodel.PdfDocumentViewModel
import app.ui.attrs.PermissionManager

class PSPdfDocumentFragment : BaseLayoutFragment(), AddItemSheetFragment.SheetListener,
    DocumentMenuController.DocumentMenuHost, NotePdfHost, DocumentMenuCallback {

    private val fragmentTag = "PSPdfDocumentFragment"

    /**
     * Page the add and compare actions refer to. setPageIndex sets it and loadComparePages reads
     * it during onCreateView, so it must be set before the view is created to affect the version
     * list.
     */
    private var pageIndex = 0
    private var readOnly = false
    private var canEditNotes = false

    /**
     * Filled from the arguments in onCreateView. They are lateinit, so reading them earlier, or
     * when the fragment has no arguments, throws. meetingId may later be replaced by the project's
     * private meeting id.
     */
    lateinit var projectId: String
    lateinit var documentId: String
    lateinit var meetingId: String

    /**
     * Obtained from the activity's ViewModelProvider, so it is shared with other components scoped
     * to the same activity.
     */
    override lateinit var viewModel: PdfDocumentViewModel

    private lateinit var binding: PdfDocumentBinding
    private var canAddPoint = false
    private var canAddForm = false
    private lateinit var pSPdfDocumentNotePagerAdapter: DocumentPagerAdapter
    private lateinit var documentActionManager: DocumentMenuController

    @State
    var mIsDisplayingListOfPoint = false

    var tasksVisible = false
    /**
     * -1 until onCreateView reads it, and 0 when the arguments lack it; it is passed on to the
     * form details fragment.
     */
    var launchType = -1
        private set

    private val menuController = DocumentMenuHandler()
    /**
     * Index into comparePages of the shown version. -1 means nothing was chosen, which
     * loadComparePages turns into the newest entry.
     */
    private var selectedComparePosition = -1
    /**
     * One entry per page collection that contains the current page, appended in repository order.
     */
    private val comparePages = mutableListOf<ComparePageModel>()
    /**
     * Cached details fragments for the tablet panel. Both are placed in content_layout under the
     * same "pointDetails" tag, and replace() keeps only one attached at a time.
     */
    private var pointDetailsFragment: NoteDetailsFragment? = null
    private var formDetailsFragment: FormHeaderFragment? = null

    /**
     * Rebuilds the toolbar menu state from the stored document. The archive permission is checked
     * against the document's folder and counts as false when the document or its folder is
     * missing; the preload feature is checked per project. Runs each time the menu is created.
     */
    private fun updateDocumentActions() {
        val document = DocumentRepository().findById(documentId)
        val archivePermission = document?.getFolder()?.let { folder ->
            val feature = PermissionManager.getInstance()
                .getPermission(PermissionType.ARCHIVE_DOCUMENT)
                .hasPermission(projectId, folder.id)
            feature
        } ?: false
        val rolesFeature = PermissionManager.getInstance()
            .forFeature(FeatureKeys.FeatureKey.DOCUMENT_PRELOAD)
            .isAllowed(projectId)
        menuController.applyState(
            documentActionManager,
            true,
            document?.isArchived() ?: false,
            false,
            document?.getPlanStatus(),
            rolesFeature,
            archivePermission,
            document?.getPreloadStatus(),
            true
        )
        menuController.hideMenuItem()
    }

    /**
     * Takes the page at pageIndex from each of the document's page collections and skips
     * collections too short to have it. Example: with pageIndex 2, a 2-page collection is left out
     * and a 5-page one contributes its third page. Entries are appended to the existing list.
     */
    private fun loadComparePages() {
        val pages = DocumentRepository().getPageCollections(viewModel.documentId)
        for (p in pages) {
            if (p.pages.size > pageIndex) {
                val filePage = p.pages[pageIndex]
                val compareModel = ComparePageModel(
                    filePage,
                    p.number,
                    p.title,
                    p.date
                )
                comparePages.add(compareModel)
            }
        }

        // Keeps a position passed in the arguments, otherwise picks the newest entry. With 3
        // entries it becomes 2; with none it stays -1, because size - 1 is -1.
        selectedComparePosition = selectedComparePosition.takeIf { it != -1 } ?: (comparePages.size - 1)
    }

    private fun getTabTitles(): Array<String> {
        // Falls back to the application's resources when the fragment's own are unavailable.
        val res = getResourcesSafe() ?: SolreFenApplication.getAppContext().resources!!
        return res.getStringArray(R.array.pdf_document_tab_titles)
    }

    /**
     * Shows the versions anchored on the given view with the current selection marked. Picking a
     * different position loads that version's file through DocumentFileLoader; picking the same
     * one only closes the popup, which is dismissed either way.
     */
    fun showComparePopup(comparePageModels: List<ComparePageModel>, bottomBarDocumentViewerWidget: View) {
        val versionPickerPopUp = VersionPickerPopup(context)
        versionPickerPopUp.showVersions(bottomBarDocumentViewerWidget, comparePageModels, selectedComparePosition) { pos ->
            if (pos != selectedComparePosition) {
                DocumentFileLoader(
                    requireContext(),
                    documentId,
                    projectId,
                    meetingId,
                    pos
                ).loadDocumentFile()
            }

            versionPickerPopUp.dismiss()
        }
    }

    /**
     * Slides the panel in: contentLayout is translated so its right edge meets the root's right
     * edge. For example, a 1200 px root and a 400 px panel give translationX 800. Meanwhile the
     * root's right padding animates to 0 over 200 ms, and the divider is visible only while the
     * animation runs.
     */
    private fun showRightNavAnimated() {
        val root = binding.root

        val animSet = AnimatorSet()
        val contentAnimation =
            ObjectAnimator.ofFloat(
                binding.contentLayout,
                "translationX",
                root.width.toFloat() - binding.contentLayout.width
            )
        val paddingAnimator = ValueAnimator.ofInt(binding.root.paddingRight, 0)
        animSet.playTogether(paddingAnimator, contentAnimation)
        paddingAnimator.addUpdateListener { animation ->
            root.setPadding(
                root.paddingLeft, root.paddingTop,
                animation.animatedValue as Int, root.paddingBottom
            )
        }
        animSet.addListener(object : Animator.AnimatorListener {
            private val shadowView: View = binding.divider
            override fun onAnimationStart(animation: Animator) {
                shadowView.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
                shadowView.visibility = View.GONE
                tasksVisible = false
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animSet.play(paddingAnimator)
        animSet.duration = 200
        animSet.interpolator = AccelerateDecelerateInterpolator()
        animSet.start()
    }

    /**
     * Slides the panel out by translating it a full root width to the right. When the animation
     * ends, the panel and divider are hidden and the display flag is cleared, so a later state
     * save does not reopen it.
     */
    private fun hideRightNavAnimated() {
        val root = binding.root
        val animSet = AnimatorSet()
        val contentAnimation =
            ObjectAnimator.ofFloat(binding.contentLayout, "translationX", root.width.toFloat())
        val paddingAnimator = ValueAnimator.ofInt(binding.root.paddingRight, 0)
        animSet.playTogether(paddingAnimator, contentAnimation)
        paddingAnimator.addUpdateListener { animation ->
            root.setPadding(
                root.paddingLeft, root.paddingTop,
                animation.animatedValue as Int, root.paddingBottom
            )
        }
        animSet.addListener(object : Animator.AnimatorListener {
            private val shadowView: View = binding.divider
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                mIsDisplayingListOfPoint = false
                shadowView.visibility = View.GONE
                binding.contentLayout.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animSet.play(paddingAnimator)
        animSet.duration = 200
        animSet.interpolator = AccelerateDecelerateInterpolator()
        animSet.start()
    }

    /**
     * Starts the form wizard with the pin drawing, the current page index and the ids. Without a
     * meeting id it first fetches the project's private meeting and stores it in meetingId. If
     * that lookup throws EntityException, a message is shown and nothing is launched.
     */
    private fun openFormWizard(initDrawingPinXml: String?, initDrawingPinJson: String?) {
        val intent = Intent(context, FormWizardPagerActivity::class.java)
        if (StringUtils.isNullOrEmpty(meetingId)) {
            try {
                val repo = ProjectRepository()
                meetingId = repo.getPrivateMeetingId(projectId)
            } catch (e: EntityException) {
                Toast.makeText(requireContext(), R.string.error_private_meeting_missing, Toast.LENGTH_SHORT).show()
                return
            }
        }
        intent.putExtra("projectId", projectId)
        intent.putExtra("meetingId", meetingId)
        intent.putExtra("initDrawingXML", initDrawingPinXml)
        intent.putExtra("initDrawingJSON", initDrawingPinJson)
        intent.putExtra("initDrawingXMLPageIndex", pageIndex)
        intent.putExtra("documentId", documentId)
        launchWithRequestCode(intent, 2003)

    }

    /**
     * Starts note creation for the current page, optionally beginning with a picture.
     * "entire_project" is true only when no meeting id was known at call time and the private
     * meeting lookup succeeded. Once an id has been stored, for example by loadPermissions, it
     * stays false.
     */
    private fun openAddNote(
        initDrawingPinXml: String?,
        initDrawingPinJson: String?,
        attachPicture: Boolean = false
    ) {
        val intent = Intent(
            context,
            AddNoteActivity::class.java
        )
        var entireProject = false
        if (StringUtils.isNullOrEmpty(meetingId)) {
            val projectId = projectId
            try {
                meetingId = ProjectRepository().getPrivateMeetingId(projectId)
            } catch (e: EntityException) {
                Toast.makeText(context, R.string.error_private_meeting_missing, Toast.LENGTH_SHORT).show()
                return
            }
            entireProject = true
        }
        intent.putExtra("projectId", viewModel.projectId)
        intent.putExtra("meetingId", meetingId)
        intent.putExtra("entire_project", entireProject)
        intent.putExtra("initDrawingXML", initDrawingPinXml)
        intent.putExtra(
            "initDrawingJSON",
            initDrawingPinJson
        )
        intent.putExtra("initDrawingXMLPageIndex", pageIndex)
        intent.putExtra("documentId", documentId)
        intent.putExtra("initStartingPicture", attachPicture)
        launchWithRequestCode(intent, 2002)
    }

    private fun loadPermissions() {
        // As in the add-note and form paths, a failed lookup shows a message and leaves both
        // add permissions off.
        if (meetingId.isEmpty()) {
            val projectId = projectId
            try {
                meetingId = ProjectRepository().getPrivateMeetingId(projectId)
            } catch (e: EntityException) {
                Toast.makeText(requireContext(), R.string.error_private_meeting_missing, Toast.LENGTH_SHORT).show()
                return
            }
        }
        // Both flags default to false and are set only here. getItems and the bottom bar read
        // them, so this must run before updateItemStates in onCreateView.
        canAddPoint = PermissionManager.getInstance()
            .getItemPolicy(ItemAction.ADD_POINT)
            .canModify(meetingId)

        // The ADD_FORM policy is cast to FormPermission to reach its form-specific check, which
        // takes both the meeting and the project.
        canAddForm = (PermissionManager.getInstance()
            .getItemPolicy(ItemAction.ADD_FORM) as FormPermission)
            .canAddPointToForm(meetingId, projectId)

    }

    fun setPageIndex(pageIndex: Int) {
        this.pageIndex = pageIndex
    }

    override fun getLogTag(): String {
        return fragmentTag
    }

    /**
     * Builds the add sheet's entries: canAddPoint adds picture then point, and canAddForm adds
     * form. The list therefore holds 0 to 3 items in that order, and is empty with neither flag.
     */
    override fun getItems(): ArrayList<AddItem> {
        val items = ArrayList<AddItem>()
        if (canAddPoint) {
            items.add(
                AddItem(
                    AddItem.ItemType.ADD_PICTURE,
                    R.color.pdf_add_picture_color,
                    R.string.pdf_add_picture,
                    R.drawable.pdf_add_picture_icon
                )
            )
            items.add(
                AddItem(
                    AddItem.ItemType.ADD_POINT,
                    R.color.pdf_add_point_color,
                    R.string.pdf_add_point,
                    R.drawable.pdf_add_point_icon
                )
            )
        }
        if (canAddForm) {
            items.add(
                AddItem(
                    AddItem.ItemType.ADD_FORM,
                    R.color.pdf_add_form_color,
                    R.string.pdf_add_form,
                    R.drawable.pdf_add_form_icon
                )
            )
        }
        return items
    }

    override fun getLayoutResId(): Int {
        return R.layout.pdf_document
    }

    /**
     * Returns the binding inflated in onCreateView, so it is valid only after that inflate.
     */
    override fun createContentView(): View {
        return binding.root
    }

    override fun getFragmentLogTag(): String {
        return "PSPdfDocumentFragment"
    }

    /**
     * Picks up a details fragment the parent manager already holds under "pointDetails". It makes
     * this fragment its listener and caches it, so later show and remove calls reuse that instance
     * instead of adding a second one.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        menuController.setContext(context)

        val fragment = parentFragmentManager.findFragmentByTag("pointDetails")
        when (fragment) {
            is NoteDetailsFragment -> {
                pointDetailsFragment = fragment
                fragment.setListener(this)
            }
            is FormHeaderFragment -> {
                formDetailsFragment = fragment
                fragment.setListener(this)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = PdfDocumentBinding.inflate(inflater, container, false)
        // The main toolbar's navigation finishes the activity, while the panel toolbar's
        // navigation only slides the panel out.
        binding.materialToolbar.setNavigationOnClickListener(View.OnClickListener { requireActivity().finish() })
        binding.materialToolbar.title = arguments?.getString("documentName")
        binding.toolbar.setNavigationOnClickListener(View.OnClickListener { view: View? ->
            hideRightNavAnimated()
        })
        val arguments = arguments
        // Without arguments the lateinit ids stay unset; newInstance always supplies every key
        // read here.
        if (arguments != null) {
            projectId = arguments.getString("projectId", "")
            documentId = arguments.getString("documentId", "")
            meetingId = arguments.getString("meetingId", "")
            readOnly = arguments.getBoolean("readOnly")
            // documentVersion becomes the initial compare selection and is -1 when absent.
            selectedComparePosition = arguments.getInt("documentVersion", -1)
            launchType = arguments.getInt("launchType", 0)
        }
        viewModel = ViewModelProvider(requireActivity())[PdfDocumentViewModel::class.java]
        // Points the shared view model at this document, with the argument meeting id as its
        // source tag.
        viewModel.documentId = documentId
        viewModel.sourceTag = meetingId

        pSPdfDocumentNotePagerAdapter = DocumentPagerAdapter(
            requireActivity(),
            projectId,
            meetingId,
            documentId,
            getTabTitles()
        )
        // Each page change calls onClosed on the host activity when it is a PSPdfViewActivity;
        // other hosts are ignored.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                val pspdfPageActivity = requireActivity() as? PSPdfViewActivity
                pspdfPageActivity?.onClosed()
            }
        })
        binding.viewPager.adapter = pSPdfDocumentNotePagerAdapter
        // Swipes are disabled, so pages change only through the tabs or code.
        binding.viewPager.isUserInputEnabled = false

        // Order matters: the compare list and the permissions are loaded before isLatestVersion
        // and the bottom bar states are computed.
        loadComparePages()
        // True when nothing is selected or the selection is the newest entry. Because
        // loadComparePages already replaced -1 whenever entries exist, -1 here means the list is
        // empty.
        val isLatestVersion =
            selectedComparePosition == -1 || selectedComparePosition == comparePages.size - 1
        loadPermissions()

        val listener: BottomBarPSPdfDocumentWidget.BottomBarListener =
            object : BottomBarPSPdfDocumentWidget.BottomBarListener {
                override fun onBottomBarItemSelected(bottomBarItem: BottomBarPSPdfDocumentWidget.BottomBarItem) {
                    when (bottomBarItem) {
                        BottomBarPSPdfDocumentWidget.BottomBarItem.COMPARISON -> {
                            // The selection counts as the last item when it equals the newest
                            // entry's pageNumber. In that case the comparison uses the pageNumber
                            // of the entry one index before the selection; otherwise it uses the
                            // selected position itself, with the newest pageNumber as the current
                            // side.
                            val isLastItem = selectedComparePosition == comparePages.last().pageNumber
                            val comparePagePosition =
                                if (isLastItem) comparePages[selectedComparePosition - 1].pageNumber else selectedComparePosition
                            val currentPosition = comparePages.last().pageNumber
                            viewModel.startComparison(
                                requireContext(),
                                pageIndex,
                                comparePagePosition,
                                currentPosition,
                                isLastItem
                            )
                        }

                        BottomBarPSPdfDocumentWidget.BottomBarItem.HISTORY -> {
                            // Opens the version picker anchored on the bottom bar widget's root
                            // view.
                            showComparePopup(comparePages, binding.pdfWidget.rootView)
                        }

                        BottomBarPSPdfDocumentWidget.BottomBarItem.ADD -> {
                            // The sheet is shown in the child manager. This fragment implements
                            // its listener, providing entries through getItems and receiving
                            // onItemSelected and onSheetDismissed.
                            val sheet = AddItemSheetFragment()
                            sheet.show(childFragmentManager, AddItemSheetFragment.TAG)
                        }

                        BottomBarPSPdfDocumentWidget.BottomBarItem.TASKS -> {
                            // The panel is made visible before animating so the slide can be seen,
                            // and is recorded as open.
                            tasksVisible = true
                            binding.contentLayout.visibility = View.VISIBLE
                            showRightNavAnimated()
                            mIsDisplayingListOfPoint = true

                        }

                        else -> {
                            ApiLogger.debugReport(getLogTag(), "bottomBarItem ${bottomBarItem.name}", false)
                        }
                    }
                }
            }
        binding.pdfWidget.setListener(listener)
        // Enables bottom bar items from the add permissions, whether the newest version is shown,
        // read-only mode, whether more than one version exists, and canEditNotes.
        binding.pdfWidget.updateItemStates(canAddPoint, canAddForm, isLatestVersion,
            readOnly, comparePages.size > 1, canEditNotes)

        // The menu handler is attached and initialised, and documentActionManager is created
        // before the view is returned. updateDocumentActions, which runs when the menu is built,
        // needs it set.
        menuController.attach(activity, false)
        menuController.init(this, 0, this)
        documentActionManager = DocumentMenuController(context, this, projectId)

        // A panel restored as open is shown directly, without the slide.
        if (mIsDisplayingListOfPoint) {
            binding.contentLayout.visibility = View.VISIBLE
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On tablets the content layout gets a left padding of screen width minus panel width,
        // leaving a strip of the panel's width at the right edge. Example: a 1600 px screen and a
        // 400 px panel give 1200 px. This is skipped when either size is not positive.
        val relativeLayout = view.findViewById<RelativeLayout>(R.id.content_layout)
        val isTablet = ActivityUtils.isTablet(this)
        if (isTablet) {
            val targetRightPadding: Int = getDimensionSafe(R.dimen.pdf_document_side_panel_width)
            val presumedScreenWidth: Int = SolreFenApplication.getAppContext().resources
                .displayMetrics.widthPixels
            if (presumedScreenWidth > 0 && targetRightPadding > 0) {
                lifecycleScope.launch {
                    relativeLayout?.setPadding(
                        presumedScreenWidth - targetRightPadding, relativeLayout.paddingTop,
                        relativeLayout.paddingRight, relativeLayout.paddingBottom
                    )
                }
            }
        }
        // Each menu creation inflates through the handler and refreshes item states; every
        // selection is reported as handled.
        binding.materialToolbar.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuController.inflateMenu(menu, menuInflater)
                updateDocumentActions()
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                menuController.onMenuItemSelected(menuItem)
                return true
            }
        })
        // Tab labels come from the adapter's titles by position. autoRefresh is off, and tab
        // clicks scroll smoothly.
        TabLayoutMediator(binding.tabLayout, binding.viewPager, false, true)
        { tab, position ->
            tab.text = pSPdfDocumentNotePagerAdapter.titles[position]
        }.attach()
    }

    /**
     * Read from the repository on each call rather than cached, so it reflects the current stored
     * document.
     */
    override fun getDocument(): KtDocument? {
        return DocumentRepository().findById(documentId)
    }

    /**
     * No work is done here, so onDataChanged and onRefreshRequested, which delegate to it, have no
     * effect.
     */
    override fun refreshView() {}

    // The menu's callbacks (DocumentMenuHandler): this screen has no info panel or preview; the
    // points/forms filter refreshes the view.
    override fun onOpenInfo() {}

    override fun onPreviewStarted() {}

    override fun onDataChanged() = refreshView()

    override fun onRefreshRequested() = refreshView()

    /**
     * The clicked position also selects the pager page. Notes and forms open their details, while
     * other item types only switch the page. Any pending pin annotation is then removed.
     */
    override fun onDocumentClick(item: BaseDocumentViewModelKt, position: Int) {
        binding.viewPager.currentItem = position
        if (item is NoteDocumentViewModelKt) {
            showNoteDetails(item.noteId)
        } else if (item is FormDocumentViewModelKt) {
            showFormDetails(item.noteId)
        }

        val activity = activity as? PSPdfViewActivity
        activity?.removePinAnnotation()
    }

    /**
     * Closing the add sheet without a choice drops the pin placed for it.
     */
    override fun onSheetDismissed() {
        val activity = activity as? PSPdfViewActivity
        activity?.removePinAnnotation()
    }

    /**
     * On tablets the details go into the side panel; otherwise NoteDetailsActivity opens with the
     * note id, project id and launch type 2.
     */
    override fun showNoteDetails(noteId: String) {
        if (ActivityUtils.isTablet(this)) {
            // Panel already open without a pending pin: only scroll to the note
            if (binding.contentLayout.visibility == View.VISIBLE &&
                !(getActivity() as PSPdfViewActivity).hasPinAnnotation()
            ) {
                // Scrolling to the note waits one second after the call.
                lifecycleScope.launch {
                    delay(1000)
                    val activity = getActivity() as? PSPdfViewActivity
                    activity?.scrollToNote(noteId)
                }
            } else {
                binding.contentLayout.visibility = View.VISIBLE
                showRightNavAnimated()
                mIsDisplayingListOfPoint = true
            }
            // The fragment is built once and reused, and later calls only change its noteId.
            if (pointDetailsFragment == null) {
                pointDetailsFragment =
                    NoteDetailsFragmentBuilder(2, noteId, projectId, true).build()
                pointDetailsFragment?.setListener(this)
            } else {
                pointDetailsFragment?.noteId = noteId

            }
            val fragmentManager = parentFragmentManager
            // Notes and forms share the "pointDetails" tag; when the note fragment is already
            // attached it only gets the new id, otherwise it replaces what holds the tag.
            if (fragmentManager.findFragmentByTag("pointDetails") !== pointDetailsFragment) {
                val transaction = fragmentManager.beginTransaction()
                transaction.replace(R.id.content_layout, pointDetailsFragment!!, "pointDetails")
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                transaction.commit()
            }

        } else {
            val intent = Intent(
                requireActivity(),
                NoteDetailsActivity::class.java
            )
            intent.putExtra("extra_note_id", noteId)
            intent.putExtra("projectId", projectId)
            intent.putExtra("launchType", 2)

            startActivity(intent)
        }
    }

    /**
     * Removes the cached note fragment and forgets it, so the next showNoteDetails builds a new
     * one; nothing happens when none is cached.
     */
    override fun removeNoteDetailsFragment() {
        pointDetailsFragment?.let {
            val fragmentManager = parentFragmentManager
            val transaction = fragmentManager.beginTransaction()
            transaction.remove(it)
            transaction.commit()
            pointDetailsFragment = null
        }
    }

    /**
     * Same as removeNoteDetailsFragment, for the cached form fragment.
     */
    override fun removeFormHeaderFragment() {
        formDetailsFragment?.let {
            val fragmentManager = parentFragmentManager
            val transaction = fragmentManager.beginTransaction()
            transaction.remove(it)
            transaction.commit()
            formDetailsFragment = null
        }
    }

    /**
     * Follows the same flow as showNoteDetails, but scrolls without a delay. The phone path opens
     * FormHeaderActivity with the form, project, document and meeting ids.
     */
    override fun showFormDetails(formId: String) {
        if (ActivityUtils.isTablet(this)) {
            // Panel already open without a pending pin: only scroll to the form
            if (binding.contentLayout.visibility == View.VISIBLE &&
                !(getActivity() as PSPdfViewActivity).hasPinAnnotation()
            ) {
                val activity = getActivity() as? PSPdfViewActivity
                activity?.scrollToNote(formId)
            } else {
                binding.contentLayout.visibility = View.VISIBLE
                showRightNavAnimated()
                mIsDisplayingListOfPoint = true
            }
            // Created once with this document, meeting, project and launchType; later calls only
            // set the form id.
            if (formDetailsFragment == null) {
                formDetailsFragment = FormHeaderArgs.newInstance(documentId, formId, "",
                    false, launchType, meetingId, projectId, true)
                formDetailsFragment?.setListener(this)
            } else {
                formDetailsFragment?.setFormId(formId)
            }
            val fragmentManager = parentFragmentManager
            // If a note details fragment holds the shared tag, the form details fragment replaces
            // it here.
            if (fragmentManager.findFragmentByTag("pointDetails") !== formDetailsFragment) {
                val transaction = fragmentManager.beginTransaction()
                transaction.replace(R.id.content_layout, formDetailsFragment!!, "pointDetails")
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                transaction.commit()
            }

        } else {
            val intent = Intent(
                requireActivity(),
                FormHeaderActivity::class.java
            )
            intent.putExtra("extra_form_id", formId)
            intent.putExtra("extra_project_id", projectId)
            intent.putExtra("extra_document_id", documentId)
            intent.putExtra("extra_meeting_id", meetingId)
            intent.putExtra("launchType", 2)

            startActivity(intent)
        }
    }

    /**
     * Back handling: an open panel is slid out first, and the activity finishes only when no panel
     * is shown.
     */
    fun onBackPressed2() {
        if (mIsDisplayingListOfPoint) {
            hideRightNavAnimated()
            mIsDisplayingListOfPoint = false
        } else activity?.finish()
    }

    /**
     * Look up pager pages by tag in the parent manager; each returns null when no fragment holds
     * the tag.
     */
    fun getFormFragment(): FormListFragment? {
        return parentFragmentManager.findFragmentByTag("f1") as FormListFragment?
    }

    fun getNoteListFragment(): NoteListFragment? {
        return parentFragmentManager.findFragmentByTag("f0") as NoteListFragment?
    }

    override fun onItemSelected(
        item: AddItem,
        position: Int,
        initialDrawing: String?,
        initialDrawingJSON: String?
    ) {
        // The pending pin is removed before dispatch. Its drawing arrives as the XML and JSON
        // arguments and is forwarded, with pageIndex, to the launched activity.
        val activity = getActivity() as? PSPdfViewActivity
        activity?.removePinAnnotation()
        when (item.type) {
            AddItem.ItemType.ADD_PICTURE -> {
                // The picture variant is the note flow with a starting picture, and analytics
                // records which of the two was chosen.
                openAddNote(initialDrawing, initialDrawingJSON, true)
                AnalyticsTracker.logAddPointWithOptionalPicture(true)
            }
            AddItem.ItemType.ADD_POINT -> {
                openAddNote(initialDrawing, initialDrawingJSON)
                AnalyticsTracker.logAddPointWithOptionalPicture(false)
            }

            AddItem.ItemType.ADD_FORM -> {
                openFormWizard(initialDrawing, initialDrawingJSON)
            }

            else -> {
                ApiLogger.debugReport(getFragmentLogTag(), "BottomBarSheet item type not found" + item.type.name, false)
            }
        }
    }

    companion object {

        /**
         * Packs the arguments under the exact keys onCreateView reads. documentName becomes the
         * toolbar title and documentVersion the initial compare selection.
         */
        fun newInstance(
            projectId: String,
            documentId: String,
            meetingId: String,
            readOnly: Boolean,
            documentVersion: Int,
            launchType: Int,
            documentName: String
        ): PSPdfDocumentFragment {
            val args = Bundle()
            args.putString("projectId", projectId)
            args.putString("documentId", documentId)
            args.putString("meetingId", meetingId)
            args.putBoolean("readOnly", readOnly)
            args.putInt("documentVersion", documentVersion)
            args.putInt("launchType", launchType)
            args.putString("documentName", documentName)
            val fragment = PSPdfDocumentFragment()
            fragment.setArguments(args)
            return fragment
        }
    }
}
