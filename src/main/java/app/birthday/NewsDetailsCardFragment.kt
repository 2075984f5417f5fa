/*
 * Shows a single news item. newInstance stores the item as JSON in the fragment arguments, and
 * onCreate parses it back and passes it to a presenter that is resolved lazily from the DI
 * container with this fragment as its argument. The presenter is started on every resume. Through
 * the NewsCardView methods, the fragment fills the date and title labels and loads HTML into a
 * WebView. Links with an http or https scheme open outside the WebView, and each one logs an
 * analytics event.
 */
package app.birthday

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.support.sendAnalyticsEvent
import arguments.Arguments
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.syrinex.model.update.NewsItem
import com.syrinex.parts.base.BaseActivity
import di.instance.InstanceRequest
import mvp.base.BaseFragment
import org.redcross.babysitting.R
import app.di.koinContext

class NewsDetailsCardFragment : BaseFragment(), NewsCardView {
    companion object {
        /**
         * The item is stored as a JSON string under "news_key", which is the key onCreate reads.
         * Because it lives in the arguments Bundle, it comes back when Android recreates the
         * fragment.
         */
        fun newInstance(newsDetail: NewsItem): Fragment {
            val fragment = NewsDetailsCardFragment()
            val bundle = Bundle()
            bundle.putString("news_key", Gson().toJson(newsDetail))
            fragment.setArguments(bundle)
            return fragment
        }
    }

    /**
     * Navigation goes through the hosting activity. The cast means the host must be a
     * BaseActivity.
     */
    override fun navigateTo(view: String, data: HashMap<String, String>?) {
        (getActivity() as BaseActivity).navigateTo(view, data)
    }

    // Resolved lazily from the DI container, with this fragment as the only parameter
    val presenter: NewsCardPresenter by lazy {
        koinContext.instanceRegistry.resolve<NewsCardPresenter>(
            InstanceRequest("", NewsCardPresenter::class, null) { Arguments(this) }
        )
    }
    private var newsItem: NewsItem? = null

    override fun unbindViews() {
    }

    override fun releaseResources() {
    }

    override fun initViews() {}

    override fun getScreenName(): String
        = NewsDetailsCardFragment::class.java.simpleName

    /**
     * This is the layout that onCreateView inflates.
     */
    protected val layoutId: Int
        protected get() = R.layout.news_details_card_fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the argument is missing, getString gives null, and Gson returns null for a null
        // string. That case then reaches the RuntimeException below instead of the presenter.
        newsItem = Gson().fromJson(getArguments()?.getString("news_key"), object : TypeToken<NewsItem?>() {}.type)
        newsItem?.let {
            presenter.showNewsItem(it)
        } ?: run {
            throw RuntimeException("news item should not be null here")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(layoutId, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including the return from an external link opened below.
        presenter.start()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This step needs the inflated view, because setupWebView looks up the WebView through
        // requireView.
        setupWebView();
    }

    private fun setupWebView() {
        context?.let {
            requireView().findViewById<WebView>(R.id.web_view).settings.javaScriptEnabled = true
            // A larger default font size of 20 is applied to the loaded news HTML.
            requireView().findViewById<WebView>(R.id.web_view).settings.defaultFontSize = 20
            requireView().findViewById<WebView>(R.id.web_view).webViewClient = object : WebViewClient() {
                override fun onLoadResource(view: WebView?, url: String?) {
                    super.onLoadResource(view, url)
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    request: WebResourceRequest
                ): Boolean {
                    // The startsWith check matches both "http" and "https". A scheme of "https"
                    // hands the URL to an ACTION_VIEW intent and returns true, so the WebView does
                    // not load it. Any other scheme, or a null scheme, returns false and leaves
                    // the WebView to load it.
                    if (request.url.scheme?.startsWith("http") == true) {
                        val intent = Intent(Intent.ACTION_VIEW, request.url)

                        context?.let { currentContext ->
                            sendAnalyticsEvent(currentContext, "external_link", null, request.url.toString())
                        }
                        startActivity(intent)
                        return true
                    }
                    return false
                }
            }
        }
    }

    /**
     * A null html loads an empty page. The base URL and history URL are null, and the content is
     * read as UTF-8 HTML.
     */
    override fun showNewsContent(dateString: String, title: String, html: String?) {
       requireView().findViewById<TextView>(R.id.date_label).text = dateString
       requireView().findViewById<TextView>(R.id.header).text = title

       requireView().findViewById<WebView>(R.id.web_view).loadDataWithBaseURL(
            null,
            html ?: "",
            "text/html",
            "UTF-8",
            null
        );
    }

    /**
     * The click callback is attached to the WebView, not to the labels.
     */
    override fun setOnClickedListener(onClicked: () -> Unit) {
        requireView().findViewById<WebView>(R.id.web_view).setOnClickListener {
           onClicked()
        }
    }
}
