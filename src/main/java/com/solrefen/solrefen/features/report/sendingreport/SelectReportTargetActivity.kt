/*
 * Lets the user pick one of two report targets and returns the choice to the caller as the
 * "Target" extra with RESULT_OK; pressing back or the home arrow sets no result here.
 */
package com.solrefen.solrefen.features.report.sendingreport

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.solrefen.solrefen.R
import com.solrefen.solrefen.core.BaseActivity

class SelectReportTargetActivity : BaseActivity() {
    companion object {}

    override fun getLayoutId(): Int = R.layout.activity_report_select_target

    override fun getContentView(): Nothing? = null

    override fun getLogTag(): String = "SelectReportTargetActivity"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)!!
        toolbar.setNavigationIcon(R.drawable.ic_back_arrow)
        setSupportActionBar(toolbar)
        supportActionBar?.title = getString(R.string.select_report_template_title)
        // target_1 returns 0 and target_2 returns 1; the caller sees only this number, not which
        // view was tapped.
        findViewById<View>(R.id.target_2)!!.setOnClickListener { finishWithTarget(1) }
        findViewById<View>(R.id.target_1)!!.setOnClickListener { finishWithTarget(0) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The result intent carries nothing but the number, and the activity closes right after
     * setting it.
     */
    private fun finishWithTarget(target: Int) {
        val intent = Intent()
        intent.putExtra("Target", target)
        setResult(RESULT_OK, intent)
        finish()
    }
}
