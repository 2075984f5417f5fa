// What the kotlin-android-extensions plugin would give for layout video_activity: the views the code uses.
package kotlinx.android.synthetic.main.video_activity

import android.app.Activity
import android.view.View
import android.widget.VideoView
import org.redcross.babysitting.R

/**
 * Looked up by id on each access; nothing is cached.
 */
val Activity.video_view: VideoView get() = findViewById(R.id.video_view)
/**
 * btCancel is a plain View, so only View methods apply without a cast.
 */
val Activity.btCancel: View get() = findViewById(R.id.btCancel)
