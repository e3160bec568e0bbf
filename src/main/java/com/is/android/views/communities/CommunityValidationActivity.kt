package com.`is`.android.views.communities

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.`is`.android.R

/**
 * Joins a closed community (its extras: community_id, community_name): its code is sent to an e-mail address of the
 * community, then the code joins it; the result is [RESULT_VALIDATED] once joined.
 */
class CommunityValidationActivity : AppCompatActivity(), CommunityValidationListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.community_validation_container })
        // After recreation the restored code step is kept. Anything else, including a restored
        // mail step, is replaced by a new mail step.
        if (supportFragmentManager.findFragmentById(R.id.community_validation_container) !is CommunityCodeValidationFragment) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.community_validation_container, CommunityMailValidationFragment.newInstance(intent.extras, this))
                .commit()
        }
    }

    override fun onMailValid(mail: String) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.community_validation_container, CommunityCodeValidationFragment.newInstance(mail, intent.getStringExtra("community_id")!!))
            .commit()
    }

    companion object {
        const val RESULT_VALIDATED = 302
    }
}
