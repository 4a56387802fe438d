/*
 * Binds each UploadError to a card that shows the entity name, the action label, a nested list of
 * detail fields, and, for top-level rows, error text and linked entities. Linked entities are
 * shown by a second UploadErrorAdapter inside the card, built with isLinked set to true. That
 * nested adapter hides the error and linked sections and gets items with empty linkedIds, so
 * nesting stops after one level. All text comes from the handler chosen by
 * UploadError.getUploadHandler.
 */
package app.upload

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.databinding.CardListBinding
import actions.ActionType
import com.solrefen.solrefen.repository.ktrepositories.LocalEntityToUploadRepository

internal class UploadErrorAdapter(
    val mContext: Context,
    private var items: List<UploadError>,
    val isLinked: Boolean = false
) : RecyclerView.Adapter<UploadErrorAdapter.UploadErrorViewHolder>() {

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UploadErrorViewHolder {
        val inflater = LayoutInflater.from(mContext)
        val binding =
            CardListBinding.inflate(inflater, parent, false)
        return UploadErrorViewHolder(binding)
    }

    override fun onBindViewHolder(holder: UploadErrorViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    /**
     * Holder for one card; bind resets visibility only on the branches below, so each path sets
     * what it needs.
     */
    inner class UploadErrorViewHolder(private val binding: CardListBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(uploadError: UploadError) {
            val handler = uploadError.getUploadHandler()
            val itemData = uploadError.getItemData()
            // The detail-field list is attached only when the handler returns at least one field.
            if (itemData.isNotEmpty()) {
                binding.recyclerView1.layoutManager = LinearLayoutManager(mContext)
                binding.recyclerView1.adapter = SearchModels(mContext, uploadError.getItemData())
            }
            binding.text6.text = handler.getEntityName()
            binding.text1.text = handler.actionLabel(uploadError.uploadAction)
            // Linked rows hide the action label, both error texts and the linked group, leaving
            // the entity name and detail fields.
            if (isLinked) {
                binding.text1.visibility = View.GONE
                binding.text5.visibility = View.GONE

                binding.text4.visibility = View.GONE
                binding.text2.visibility = View.GONE
                binding.group.visibility = View.GONE
            }
            else{
                // Delete, add and change each get a different green shade; any other action code
                // leaves the text colour unchanged.
                if (uploadError.uploadAction == ActionType.DELETE_ACTION_TYPE.value) {
                    binding.text1.setTextColor(ContextCompat.getColor(mContext, R.color.color_green_900))
                } else if (uploadError.uploadAction == ActionType.ADD_ACTION_TYPE.value) {
                    binding.text1.setTextColor(ContextCompat.getColor(mContext, R.color.color_green_200))
                } else if (uploadError.uploadAction == ActionType.CHANGE_ACTION_TYPE.value) {
                    binding.text1.setTextColor(ContextCompat.getColor(mContext, R.color.color_green_700))
                }
                // Both texts are set whenever an exception exists, but they are empty unless it is
                // a NetworkingException.
                if (uploadError.exception != null) {
                    binding.text4.text = uploadError.getErrorMessage()
                    binding.text5.text = uploadError.getErrorDetails()
                }
                // Each linked id is looked up in LocalEntityToUploadRepository on every bind.
                // Missing type or project becomes "", the exception is null, and the category is
                // Others.
                if (uploadError.linkedIds.isNotEmpty()) {
                    binding.group.visibility = View.VISIBLE
                    binding.recyclerView2.layoutManager = LinearLayoutManager(mContext)
                    binding.recyclerView2.adapter =
                        UploadErrorAdapter(mContext, uploadError.linkedIds.map {
                        val uploadEntity =
                            LocalEntityToUploadRepository().getByEntityId(it)
                            UploadError(
                                it,
                                uploadEntity.uploadEntityType ?: "",
                                uploadEntity.projectId ?: "",
                                uploadEntity.getUploadActionTypeOrDefault(),
                                null,
                                emptyList(),
                                DownloadCategory.Others
                            )
                    }, true)
                }
                else{
                    // Hidden explicitly because a recycled holder may still show the group from an
                    // earlier row.
                    binding.group.visibility = View.GONE
                }
            }
        }
    }
}
