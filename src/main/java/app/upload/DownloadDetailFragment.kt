package app.upload

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.R
import app.databinding.RecyclerViewBinding
import app.fragments.BaseLayoutFragment
import app.intercom.SyncCoordinator
import com.solrefen.solrefen.SolreFenApplication
import com.solrefen.solrefen.sync.download.SyncServiceDownloader

/**
 * Lists the downloads of one category for a project (arguments "category" and "projectId"): each
 * download's description with its state, and the error of a failed one.
 */
class DownloadDetailFragment : BaseLayoutFragment() {

    lateinit var binding: RecyclerViewBinding
    private var projectId: String? = null
    private var category: DownloadCategory = DownloadCategory.Others

    override fun getLayoutResId(): Int = R.layout.recycler_view
    override fun createContentView(): ConstraintLayout = binding.root
    override fun getFragmentLogTag(): String = "DownloadDetailFragment"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            projectId = it.getString("projectId", SolreFenApplication.getCurrentProjectId())
            (it.getSerializable("category") as? DownloadCategory)?.let { c -> category = c }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = RecyclerViewBinding.inflate(inflater, container, false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context?.let { ctx ->
            binding.recyclerView.layoutManager = LinearLayoutManager(ctx)
            val rows = SyncCoordinator.getInstance().getDownloadedNodes(category).map { downloader ->
                Pair(downloader.description ?: downloader.apiName, stateText(downloader))
            }
            binding.recyclerView.adapter = SearchModels(ctx, rows)
        }
    }

    private fun stateText(downloader: SyncServiceDownloader): String {
        if (downloader.isFailed(projectId)) {
            return downloader.getErrorMessage(projectId) ?: getString(R.string.sync_download_failed)
        }
        return when (downloader.getStatus(projectId)) {
            SyncServiceDownloader.DownloadStatus2.IN_PROGRESS -> getString(R.string.downloadInProgress)
            SyncServiceDownloader.DownloadStatus2.DONE -> getString(R.string.sync_download_done)
            else -> getString(R.string.notDownloadedYet)
        }
    }
}
