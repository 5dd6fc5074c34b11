/*
 * Shows a page whose URL arrives in the intent extra KEY_URL, using a WebViewFragment declared in
 * the layout. If the extra is missing or empty, the activity closes right away.
 */
package ixvalix.android.web

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import ixvalix.android.R

class WebViewActivity: AppCompatActivity() {

    var isH5 : Boolean = false
    companion object{
        const val KEY_URL="key_url"
        const val KEY_IS_H5="key_is_h5"
    }




    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.d)
        val url=intent.getStringExtra(KEY_URL)
        isH5=intent.getBooleanExtra(KEY_IS_H5,false)

        if (url.isNullOrEmpty()){
            finish()
            return
        }
        // The cast and the use of the lateinit binding need the fragment and its view to exist
        // once setContentView returns; here its back arrow is shown and set to close the activity.
        val frag=supportFragmentManager.findFragmentById(R.id.f) as WebViewFragment


        frag.binding.ivBack.isVisible=true
        frag.binding.ivBack.setOnClickListener{finish()}
        frag.openUrl(url!!)

    }

    public override fun onResume() {
        super.onResume()

    }

    public override fun onStop() {
        super.onStop()
    }
}
