/*
 * Shows the upload errors currently held by SyncCoordinator as a scrolling list of cards. The view
 * binding is inflated in onCreateView before the base class's onCreateView runs, so
 * createContentView has a root to return if the base asks for it. onViewCreated then attaches a
 * vertical layout manager and a top-level UploadErrorAdapter.
 */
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

class UploadDetailsFragment : BaseLayoutFragment() {

    lateinit var binding: RecyclerViewBinding
    private var projectId: String? = null
    private var adapter: UploadErrorAdapter? = null

    override fun getLayoutResId(): Int = R.layout.recycler_view
    override fun createContentView(): ConstraintLayout = binding.root
    override fun getFragmentLogTag(): String = "UploadDetailsFragment"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments bundle, projectId stays null; with a bundle lacking the key, it takes
        // the current project id from SolreFenApplication.
        arguments?.let {
            projectId = it.getString(
                "projectId",
                SolreFenApplication.getCurrentProjectId()
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Assigned here, before super.onCreateView, because createContentView reads binding and
        // would throw while it is still uninitialised.
        binding = RecyclerViewBinding.inflate(inflater, container, false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Skipped entirely when the fragment has no context, leaving the list without an adapter.
        context?.let { ctx ->
            binding.recyclerView.layoutManager = LinearLayoutManager(ctx)
            val uploadErrors = SyncCoordinator.getInstance().uploadErrors
            // isLinked is false, so rows show action colours, error text and any nested linked
            // entities.
            adapter = UploadErrorAdapter(ctx, uploadErrors, false)
            binding.recyclerView.adapter = adapter
        }
    }
}
