// Stand-in for the CraftAR image-recognition SDK (com.craftar), with just the members the splash
// and the scanner call. On-device collections are plain zips among the app's assets: each entry is
// named after one item and holds its reference image. The camera has no frames of its own: a run
// hands it one with takeFrame, and while the finder runs, the frame is looked up in the collection
// set on CraftAROnDeviceIR (an item matches when its reference image has the frame's bytes).
package com.craftar

import android.app.Activity
import android.content.Context
import android.os.Bundle
import java.util.zip.ZipInputStream

class CraftARError(val errorMessage: String)

class CraftARItem(private val itemName: String) {
    fun getItemName(): String = itemName
}

class CraftARResult(val item: CraftARItem, val score: Int)

class CraftAROnDeviceCollection(val token: String, val references: Map<String, ByteArray>)

interface CraftARSearchResponseHandler {
    fun searchResults(results: ArrayList<CraftARResult>?, serverTimestamp: Long, count: Int)
    fun searchFailed(error: CraftARError?, statusCode: Int)
}

interface SetOnDeviceCollectionListener {
    fun collectionReady(errors: List<CraftARError>?)
    fun setCollectionFailed(error: CraftARError?)
    fun setCollectionProgress(progress: Double)
}

/** The camera screen: calls onPostCreate() right after its own onCreate. */
abstract class CraftARActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onPostCreate()
    }

    abstract fun onPostCreate()
    abstract fun onCameraOpenFailed()
    abstract fun onPreviewStarted(previewWidth: Int, previewHeight: Int)
}

class CraftARCamera internal constructor(private val sdk: CraftARSDK) {
    private var capturing = false

    internal fun startCapture(activity: CraftARActivity) {
        capturing = true
        // The preview size is always reported as 0 by 0 here, whereas the SDK's camera reports its
        // real preview size.
        activity.onPreviewStarted(0, 0)
    }

    fun stopCapture() { capturing = false }

    fun restartCapture() { capturing = true }

    /** Hands the camera one frame (the bytes of a picture). */
    fun takeFrame(frame: ByteArray) {
        if (capturing && sdk.finding) sdk.searchController?.search(frame)
    }
}

class CraftARSearchController internal constructor(private val ir: CraftAROnDeviceIR) {
    fun search(frame: ByteArray) {
        val results = ArrayList<CraftARResult>()
        ir.collection?.references?.forEach { (name, image) ->
            if (image.contentEquals(frame)) results.add(CraftARResult(CraftARItem(name), 100))
        }
        ir.handler?.searchResults(results, System.currentTimeMillis(), results.size)
    }
}

class CraftARSDK private constructor() {
    internal var context: Context? = null
    internal var searchController: CraftARSearchController? = null
    internal var finding = false
    val camera = CraftARCamera(this)

    fun init(context: Context) { this.context = context.applicationContext }

    fun startCapture(activity: CraftARActivity) = camera.startCapture(activity)

    fun setSearchController(controller: CraftARSearchController) { searchController = controller }

    fun startFinder() { finding = true }

    fun stopFinder() { finding = false }

    companion object {
        private val instance = CraftARSDK()
        fun Instance() = instance
    }
}

class CraftAROnDeviceIR private constructor() {
    internal var collection: CraftAROnDeviceCollection? = null
    internal var handler: CraftARSearchResponseHandler? = null
    private val searchController = CraftARSearchController(this)

    fun setCollection(collection: CraftAROnDeviceCollection?, listener: SetOnDeviceCollectionListener) {
        this.collection = collection
        if (collection == null) listener.setCollectionFailed(CraftARError("no collection"))
        else listener.collectionReady(emptyList())
    }

    fun setCraftARSearchResponseHandler(handler: CraftARSearchResponseHandler) { this.handler = handler }

    fun getSearchController() = searchController

    companion object {
        private val instance = CraftAROnDeviceIR()
        fun Instance() = instance
    }
}

class CraftAROnDeviceCollectionManager private constructor() {
    interface AddCollectionListener {
        fun addCollectionFailed(error: CraftARError?)
        fun addCollectionProgress(progress: Float)
        fun collectionAdded(collection: CraftAROnDeviceCollection?)
    }

    private val collections = HashMap<String, CraftAROnDeviceCollection>()

    /** The collection added under this token (the asset's name), or null. */
    fun get(token: String): CraftAROnDeviceCollection? = collections[token]

    /** Reads the bundled zip asset; needs CraftARSDK.init first. */
    fun addCollection(assetName: String, listener: AddCollectionListener) {
        val references = LinkedHashMap<String, ByteArray>()
        try {
            ZipInputStream(CraftARSDK.Instance().context!!.assets.open(assetName)).use { zip ->
                generateSequence { zip.nextEntry }.forEach { references[it.name] = zip.readBytes() }
            }
        } catch (e: Exception) {
            listener.addCollectionFailed(CraftARError(e.toString()))
            return
        }
        val collection = CraftAROnDeviceCollection(assetName, references)
        collections[assetName] = collection
        listener.collectionAdded(collection)
    }

    companion object {
        private val instance = CraftAROnDeviceCollectionManager()
        fun Instance() = instance
    }
}
