/*
 * Supplies ViewPager2 pages for one document: position 0 shows a note list, and every later
 * position shows a form list. Both are scoped by the same project, meeting and document ids.
 */
package app.pdfviewmodel

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.solrefen.solrefen.features.forms.FormListFragment
import com.solrefen.solrefen.features.note.notelist.NoteListFragment

class DocumentPagerAdapter(
    fa: FragmentActivity,
    private val projectId: String,
    private val meetingId: String,
    private val documentId: String,
    val titles: Array<String>
) : FragmentStateAdapter(fa) {
    /**
     * The length of titles alone sets the page count, so a single title yields only the note list.
     */
    override fun getItemCount(): Int = titles.size
    override fun createFragment(position: Int): Fragment {
        return if(position == 0) {
            NoteListFragment.newInstance(2, projectId, meetingId, documentId, null, false, false)
        } else {
            FormListFragment.newInstance(2, projectId, meetingId, documentId)
        }
    }
}
