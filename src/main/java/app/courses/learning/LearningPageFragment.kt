/*
 * Shows one course card as an image, a video preview or HTML text, with a favourite toggle and an
 * optional bottom title. onCreate decodes the card and two flags from the argument Bundle that
 * newInstance writes, and hands them to the presenter, which is resolved lazily from the Koin
 * context with this fragment passed as its argument. The presenter is started on each onResume and
 * renders through showContent, setFavouriteIcon and hideFavourite. Play and favourite clicks,
 * wired in onViewCreated, go straight to the presenter. showContent also sends an analytics event
 * naming the page kind.
 */
package app.courses.learning

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.VideoView
import androidx.fragment.app.Fragment
import app.di.koinContext
import app.support.sendAnalyticsEvent
import app.support.sendLinkEvent
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.syrinex.model.CourseCardBean
import com.syrinex.parts.base.BaseActivity
import mvp.base.BaseFragment
import org.redcross.babysitting.R
import java.util.HashMap
import di.instance.InstanceRequest
import arguments.Arguments

class LearningPageFragment : BaseFragment(), LearningPageView {
  /**
   * First used in onCreate, so the presenter is built there, with this fragment as the argument it
   * is resolved with.
   */
  val presenter: LearningPageContract.Presenter by lazy {
    koinContext.instanceRegistry.resolve(
      InstanceRequest("", LearningPageContract.Presenter::class, null) { Arguments(this) }
    )
  }
  /**
   * Copies of the launch arguments; fromFavourites also picks the analytics event name, and
   * favouritesVisible is only passed on to the presenter.
   */
  private var courseCard: CourseCardBean? = null
  private var fromFavourites = false
  private var favouritesVisible = false

  /**
   * Uses requireView, so it may only run once the view exists; onViewCreated calls it.
   */
  private fun setClickListeners() = run {
    requireView().findViewById<ImageView>(R.id.play_button)?.setOnClickListener {
      presenter.onPlayClicked()
    }
    requireView().findViewById<TextView>(R.id.favourite)?.setOnClickListener {
      presenter.toggleFavourite()
    }
  }

  /**
   * The image takes the screen over the video preview, and text is shown only when neither URL is
   * non-empty.
   */
  override fun showContent(
    title: String,
    imageUrl: String?,
    videoUrl: String?,
    text: String,
    isFavourite: Boolean,
    bottomTitle: String?
  ) {
    var found = false

    // A null or empty imageUrl hides the image view; otherwise Glide loads it into that view.
    imageUrl?.takeIf { it.isNotEmpty() }?.run {
      requireView().findViewById<ImageView>(R.id.image_view).visibility = View.VISIBLE
      Glide.with(this@LearningPageFragment)
        .load(imageUrl)
        .into(requireView().findViewById<ImageView>(R.id.image_view))
      found = true
    } ?: run {
      requireView().findViewById<ImageView>(R.id.image_view).visibility = View.GONE
    }

    // With a video the play button is shown; the inline VideoView appears only when there is no
    // image, positioned 1000 ms into the clip.
    videoUrl?.takeIf { it.isNotEmpty() }?.run {
      requireView().findViewById<ImageView>(R.id.play_button).visibility = View.VISIBLE
      // Example: imageUrl "a.jpg" and videoUrl "v.mp4" show the image and the play button, with
      // the video view gone.
      if (!(imageUrl.isNullOrEmpty())) {
        requireView().findViewById<VideoView>(R.id.video_view).visibility = View.GONE
      } else {
        requireView().findViewById<VideoView>(R.id.video_view).apply {
          visibility = View.VISIBLE
          setVideoURI(Uri.parse(videoUrl))
          seekTo(1000)
        }
      }
      found = true
    }

    // Only a page without image or video shows the text; every page shows the favourite icon and
    // bottom title.
    if (!found) {
      requireView().findViewById<RelativeLayout>(R.id.html_content).visibility = View.VISIBLE
      if (title.isEmpty()) {
        requireView().findViewById<TextView>(R.id.title_label).visibility = View.GONE
      } else {
        requireView().findViewById<TextView>(R.id.title_label).text = title
        requireView().findViewById<TextView>(R.id.title_label).visibility = View.VISIBLE
      }
      // Wraps the card text in a page that uses the bundled light.ttf font and stretches images to
      // the full width.
      val html =
        "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;" +
          "src: url(\"file:///android_asset/light.ttf\")}body {font-family: MyFont;}</style>" +
          "<style type='text/css'>\n       img {max-width: 100%;height:auto;;min-width: 100%;}" +
          " div,p,span,a {max-width: 100%;}\n       </style></head><body style='margin:0;padding:0;'>$text</body></html>"
      requireView().findViewById<WebView>(R.id.webview).settings.apply {
        defaultFontSize = 20
        defaultFixedFontSize = 20
      }
      requireView().findViewById<WebView>(R.id.webview)
        .loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
      // Colour 0 is fully transparent, so the layout behind shows through; rendering is forced
      // into a software layer.
      requireView().findViewById<WebView>(R.id.webview).setBackgroundColor(0)
      requireView().findViewById<WebView>(R.id.webview).setLayerType(View.LAYER_TYPE_SOFTWARE, null)
      requireView().findViewById<WebView>(R.id.webview).apply {
        webViewClient = object : WebViewClient() {
          override fun onLoadResource(view: WebView?, url: String?) {
            super.onLoadResource(view, url)
            // Any loaded resource whose URL contains "http" or "www", images in the text included,
            // is reported as an external link.
            if (url?.contains("http") == true || url?.contains("www") == true) {
              this@LearningPageFragment.context?.run {
                sendLinkEvent(this, "external_link", null, url)
              }
            }
          }

          override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
          ): Boolean {
            // Web links are opened outside the app
            return request.url.scheme?.startsWith("http")?.takeIf { it }?.also {
              Intent(Intent.ACTION_VIEW, request.url).run {
                startActivity(this)
              }
            } ?: false
          }
        }
      }
    }
    setFavouriteIcon(isFavourite)
    requireView().findViewById<TextView>(R.id.bottom_title).text = bottomTitle
    // A null bottomTitle hides the container; an empty string still shows it.
    requireView().findViewById<LinearLayout>(R.id.bottom_title_container).visibility =
      bottomTitle?.let { View.VISIBLE } ?: View.GONE

    context?.run {
      // Video is checked before image here, so a card with both, which displays its image, is
      // logged as "video_page"; no media gives "text_page".
      val page = when {
        found && !(videoUrl.isNullOrEmpty()) -> "video_page"
        found && !(imageUrl.isNullOrEmpty()) -> "image_page"
        else -> "text_page"
      }
      sendAnalyticsEvent(
        this,
        if (fromFavourites) "my_favourites" else "dossier_page_viewed",
        page
      )
    }
  }

  override fun hideFavourite() {
    requireView().findViewById<TextView>(R.id.favourite).visibility = View.GONE
  }

  override fun setFavouriteIcon(isFavourite: Boolean) {
    // The icon goes in the right-hand slot of the label and is swapped between the checked and
    // unchecked drawables.
    requireView().findViewById<TextView>(R.id.favourite)
      .setCompoundDrawablesWithIntrinsicBounds(
        0, 0, if (isFavourite) R.drawable.fav else R.drawable.fav_unchecked, 0
      )
  }

  override fun navigateTo(view: String, data: HashMap<String, String>?) =
    (activity as BaseActivity).navigateTo(view, data)

  override fun getScreenName() = LearningPageFragment::class.java.simpleName
  override fun unbindViews() = Unit
  override fun releaseResources() = Unit
  override fun initViews() {
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Reads the JSON written by newInstance; if the key is missing, Gson returns null and the
    // presenter's start then renders nothing.
    courseCard = Gson().fromJson(arguments?.getString("page_key"), CourseCardBean::class.java)
    fromFavourites = arguments?.getBoolean("from_favourites_key", false) ?: false
    favouritesVisible = arguments?.getBoolean("favourites_visible_key", false) ?: false
    // Must run before onResume, since start reads the data set here.
    presenter.setPageData(courseCard, fromFavourites, favouritesVisible)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ) = inflater.inflate(layoutId, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setClickListeners()
  }

  override fun onResume() {
    super.onResume()
    // Runs on every resume, so the content and favourite state are redrawn each time the page
    // comes back.
    presenter.start()
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  /**
   * Initialised at construction, before onCreateView reads it.
   */
  val layoutId = R.layout.learning_page_fragment

  companion object {
    /**
     * Serialises the card to JSON and stores both flags under the keys onCreate reads back.
     */
    fun newInstance(
      courseCardBean: CourseCardBean,
      fromFavourites: Boolean,
      favsVisible: Boolean
    ): Fragment = LearningPageFragment().apply {
      val pageData = Gson().toJson(courseCardBean)
      arguments = Bundle().also {
        it.putString("page_key", pageData)
        it.putBoolean("from_favourites_key", fromFavourites)
        it.putBoolean("favourites_visible_key", favsVisible)
      }
    }
  }
}
