/*
 * Shows a grid of photo tiles, uploads newly picked local images and lets the user reorder,
 * rotate, remove and open photos. An item with neither url nor uri is an add-photo placeholder:
 * tapping it checks the gallery permission and then launches the media picker. An item with a uri
 * but no tempId or id is sent to a bounded channel, and a single coroutine started in init uploads
 * queued items one at a time. The upload result is shown on whichever holder last bound that item.
 * Edits build a copy of currentList and pass it to submitList, and DiffCallback matches old and
 * new items by uri, url or id.
 */
package application.market.serviceactivity

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TableRow
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import application.market.base_front.BaseActivity
import application.market.core.helpers.ItemTouchHelperAdapter
import application.market.core.helpers.OnStartDragListener
import application.market.core.network.functions.FileUpload
import application.market.data.R
import application.market.data.databinding.TemplateAddPhotoBinding
import application.market.data.globalObjects.UserData
import application.market.data.items.PhotoTemp

import com.squareup.picasso.Picasso

import java.io.Serializable
import java.util.IdentityHashMap

import kotlinx.coroutines.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonPrimitive

import org.koin.java.KoinJavaComponent

class PhotoRecyclerAdapter(val context: BaseActivity, private val listener: OnStartDragListener, val pickMultipleMedia: ActivityResultLauncher<PickVisualMediaRequest>?) :
    ListAdapter<PhotoTemp, PhotoRecyclerAdapter.MyViewHolder>(DiffCallback()), ItemTouchHelperAdapter
{
    // Gets one true appended on every bind of a photo item, so its size counts binds rather than
    // photos.
    val isLoadingImages = ArrayList<Boolean>()
    // Server ids of removed photos that already had an id, collected for the caller to read.
    val deletePhotos = ArrayList<JsonPrimitive>()

    // openPhotos and rotations are rebuilt by updateOpenPhotos just before each viewer launch and
    // are passed to it as extras.
    private val openPhotos = ArrayList<String>()
    private val rotations = ArrayList<Int>()
    private val apiUpload by KoinJavaComponent.inject<FileUpload> (FileUpload::class.java)

    // Capacity 8: once eight items wait, further sends suspend their own coroutines until the
    // upload loop takes one.
    private val uploadChannel = Channel<PhotoTemp>(8)

    // Items waiting for or in upload, each with the holder that last bound it.
    private val pendingHolders = IdentityHashMap<PhotoTemp, MyViewHolder>()

    init {
        // Starts the single consumer, so uploads run in queue order, never in parallel.
        startUploading()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {

        val binding =
            TemplateAddPhotoBinding.inflate(LayoutInflater.from(context), parent, false)

        // Tile height is screen width / 2.1 in pixels; COMPLEX_UNIT_PX returns the value
        // unchanged. Example: 1080 px wide gives 514.28, truncated to 514.
        val layoutParams = TableRow.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, (context.resources.displayMetrics.widthPixels / 2.1).toFloat(), context.resources.displayMetrics).toInt(),
            1F
        )
        binding.root.layoutParams = layoutParams


        return MyViewHolder(binding)
    }


    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = getItem(position)
        if(item != null) {

            bind(holder, item, position)
        }
    }

    // Sets every view's visibility and click listener on every call, because a recycled holder may
    // still carry the state of another item.
    private fun bind(holder: MyViewHolder, item: PhotoTemp, position: Int) {

        //Empty photo, that will click to add new
        if (item.url == null && item.uri == null) {
            // The tag marks placeholders apart from photos, which are tagged "movable" below.
            holder.itemView.tag = "immovable"
            holder.photoImage.setImageResource(R.drawable.empty)
            holder.photoImage.visibility = View.VISIBLE
            holder.addPhotoImg.visibility = View.VISIBLE
            holder.addPhotoTV.visibility = View.VISIBLE
            holder.removePhoto.visibility = View.GONE
            holder.rotatePhoto.visibility = View.GONE
            holder.loader.visibility = View.GONE
            holder.addPhotoImg.setImageResource(R.drawable.ic_baseline_photo_camera_50)
            holder.itemView.setOnClickListener {
                // Below API 33 the broad storage permission is checked; from API 33 on, the
                // image-only media permission is checked.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
                    checkForPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                else
                    checkForPermissions(Manifest.permission.READ_MEDIA_IMAGES)
            }
        }
        //Photo
        else
        {
            holder.itemView.tag = "movable"
            holder.addPhotoImg.visibility = View.GONE
            holder.addPhotoTV.visibility = View.GONE

            holder.removePhoto.visibility = View.VISIBLE
            holder.rotatePhoto.visibility = View.GONE


            // Upload state comes from the ids: neither tempId nor id means the image is not
            // uploaded yet, so the loader shows and the item is queued.
            isLoadingImages.add(true)

            if (item.tempId == null && item.id == null)
            {
                holder.loader.visibility = View.VISIBLE

                holder.photoImage.visibility = View.GONE
                loadImage (holder, item)
            }
            else
            {
                holder.loader.visibility = View.GONE
                holder.photoImage.visibility = View.VISIBLE
            }

            // Only a local uri image is drawn with its rotation; a url image is loaded without
            // rotation.
            if(item.url == null && item.uri != null)
                Picasso.get().load(item.uri).rotate(item.rotate.toFloat()).resize(250,250).centerCrop().into(holder.photoImage)
            else
                Picasso.get().load(item.url).resize(250,250).centerCrop().into(holder.photoImage)



            holder.removePhoto.setOnClickListener {
                // Removes by item rather than by position, so a stale position in the listener
                // cannot remove the wrong photo.
                onItemDismissByName(item)
            }

            holder.rotatePhoto.setOnClickListener (null)

            // The viewer gets every photo's uri or url string, the tapped holder's current
            // position and the rotation list.
            holder.itemView.setOnClickListener {
                val intent = Intent(context, PictureViewActivity::class.java)
                updateOpenPhotos()
                intent.putExtra("pictures", openPhotos as Serializable)
                // This is the adapter position of the holder at the time of the tap.
                intent.putExtra("position", holder.bindingAdapterPosition)
                intent.putExtra("rotations", rotations as Serializable)
                context.startActivity(intent)
            }


            holder.itemView.setOnLongClickListener (object : View.OnLongClickListener {
                override fun onLongClick(p0: View?): Boolean {
                        // Returning false leaves the long press unconsumed after the drag is
                        // started.
                        listener.onStartDrag(holder)
                    return false
                }
            })
        }

        //Rotate
        holder.rotatePhoto.visibility = View.GONE
        // The rotate button shows for any item with a uri, placeholders excluded since they have
        // none; this replaces the visibility set in the branches above.
        if(item.uri != null) {
            holder.rotatePhoto.visibility = View.VISIBLE
        }

        holder.rotatePhoto.setOnClickListener {
            // Turns a quarter turn and wraps: 270 + 90 = 360, stored as 0. The item is changed in
            // place, so the new angle is kept but DiffUtil sees no new list.
            item.rotate += 90; item.rotate = item.rotate % 360
            // Redraws only a local image with no server id; otherwise the stored angle changes
            // without a redraw.
            if(item.id == null && item.uri != null) {
                Picasso.get().load(item.uri).rotate(item.rotate.toFloat()).resize(250, 250).centerCrop().into(holder.photoImage)
            }
        }
    }

    // Three outcomes: granted opens the image-only picker if a launcher was given, a rationale
    // case shows an explanation dialog first, otherwise the system request is made directly with
    // request code 101.
    private fun checkForPermissions(permission: String) {
        context.analyticsHelper.reportEvent(
            "permission_request", mapOf(
                "permission" to permission,
                "userId" to UserData.login,
                "userLogin" to UserData.userInfo?.login,
            )
        )
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            pickMultipleMedia?.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))

        } else {
            if (context.shouldShowRequestPermissionRationale(permission)) {
                showDialog(permission)
            }
            else {
                ActivityCompat.requestPermissions(context, arrayOf(permission), 101)
            }
        }
    }

    // Sends the user to this app's system settings page, where access can be granted by hand.
    fun showSettingsDialog()
    {
        val builder = AlertDialog.Builder(context)
            .setMessage(context.getString(R.string.open_galerie_unlock_access_to_memory))
            .setTitle(context.getString(R.string.no_access_to_galerie))
            .setPositiveButton(context.getString(R.string.allow)) { _: DialogInterface?, _: Int -> openAppSettings() }
            .setNegativeButton(context.getString(R.string.cancel_label), null)
            .create()

        context.globalMethods.showAlertDialog(builder, context)
    }

    private fun openAppSettings() {

        context.analyticsHelper.reportEvent(
            "permission_request", mapOf(
                "permission" to "gotToSettings",
                "userId" to UserData.login,
                "userLogin" to UserData.userInfo?.login,
            )
        )
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", context.getPackageName(), null)
        intent.data = uri
        context.startActivity(intent)
    }

    // Its positive button repeats the permission request with the same code 101 as
    // checkForPermissions.
    fun showDialog(permission: String)
    {
        val builder = AlertDialog.Builder(context)
            .setMessage(context.getString(R.string.open_galerie_unlock_access_to_memory))
            .setTitle(context.getString(R.string.no_access_to_galerie))
            .setPositiveButton(context.getString(R.string.allow)) { _: DialogInterface?, _: Int ->
                ActivityCompat.requestPermissions(
                    context,
                    arrayOf(permission),
                    101
                )
            }
            .create()

        context.globalMethods.showAlertDialog(builder,context)
    }

    private fun loadImage(holder: MyViewHolder, item: PhotoTemp)
    {
        // put returns the holder already stored, so an item already queued only gets its holder
        // updated and is not sent a second time.
        if (pendingHolders.put(item, holder) != null) return
        // Sending from a launched coroutine keeps bind from suspending when the channel is full.
        context.lifecycleScope.launch {
            uploadChannel.send(item)
        }
    }

    private fun startUploading() {
        context.lifecycleScope.launch {
                // Runs until the channel is closed or the activity's lifecycle scope is cancelled.
                for (item in uploadChannel) {
                    uploadImage(item)
            }
        }
    }

    private suspend fun uploadImage(item: PhotoTemp) {
        try {
            withContext(Dispatchers.IO) {
                // The network call runs on the IO dispatcher; results and toasts are handled on
                // Main.
                val response = apiUpload.uploadFile(item.uri, "image.jpg", "image/jpeg", context, item.url)
                withContext(Dispatchers.Main) {
                    if (response.success != null) {
                        // Setting tempId marks the item uploaded, so later binds skip the loader
                        // and the queue. On failure tempId stays null, so the next bind of the
                        // item queues it again.
                        item.tempId = response.success
                        finishUpload(item)
                    } else {
                        Toast.makeText(context, context.getString(R.string.photo_load_failure) + "\n" +  response.error?.humanMessage , Toast.LENGTH_SHORT).show()
                        finishUpload(item)
                    }
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the consumer loop stops when the scope ends, instead of
            // being reported as a failed upload.
            throw e
        } catch (e: Exception) {
            Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()
            finishUpload(item)
        }
    }

    private fun finishUpload(item: PhotoTemp) {
        // Removal clears the pending mark so a later bind may queue the item again; if nothing was
        // pending, there is no holder to update.
        val holder = pendingHolders.remove(item) ?: return
        val position = holder.bindingAdapterPosition
        // The holder may have been recycled for another item since the upload started; the
        // identity check keeps a different photo's loader from being hidden.
        if (position == RecyclerView.NO_POSITION || getItem(position) !== item) return
        holder.loader.visibility = View.GONE
        holder.photoImage.visibility = View.VISIBLE
    }

    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        //Moving is ignored when both items are empty placeholders
        if(getItem(fromPosition).uri != null || getItem(fromPosition).url != null || getItem(toPosition).uri != null || getItem(toPosition).url != null) {

            val list = currentList.toMutableList()
            val tmp = list[fromPosition]
            list.remove(tmp)
            list.add(toPosition,tmp)
            submitList(list)
        }
        return true
    }

    // Left empty; removal goes through the remove button and onItemDismissByName instead.
    override fun onItemDismiss(position: Int) {}

    // rotations gets an entry for every item, placeholders included, while openPhotos gets one
    // only for items with a uri or url.
    private fun updateOpenPhotos(){
        openPhotos.clear(); rotations.clear()
        currentList.forEach()
        {
            if(it.uri != null)
                // A local uri is preferred over a url when an item has both.
                openPhotos.add(it.uri.toString())
            else if (it.url != null)
                openPhotos.add(it.url.toString())

            rotations.add(it.rotate)
        }
    }

    private fun onItemDismissByName(image: PhotoTemp) {
        val list = currentList.toMutableList()
        val position = list.indexOf(image)
        if(position != -1) {
            list.removeAt(position)
            // Only photos that already had a server id are recorded, using the last element of id
            // as a string; photos never stored there are just dropped.
            image.id?.let { deletePhotos.add(JsonPrimitive(it.lastOrNull().toString())) }
        }

        //If there is no empty photo in list, it will add one
        var havePlaceToAdd = false
        list.forEach{
            if(it.uri == null && it.url == null)
            {
                havePlaceToAdd = true
                // This only ends the current lambda call, so the scan goes on, but the flag is
                // already set.
                return@forEach
            }
        }
        if(!havePlaceToAdd)
            list.add(PhotoTemp())

        submitList(list)
    }

    // Looks up the binding's views once per holder so bind can reuse them.
    class MyViewHolder(itemView: TemplateAddPhotoBinding) : RecyclerView.ViewHolder(itemView.root) {
        var photoImage: ImageView
        var addPhotoImg: ImageView
        var addPhotoTV: TextView
        var removePhoto: ImageButton
        var rotatePhoto: ImageButton
        var loader: RelativeLayout

        init {
            photoImage = itemView.photoImg

            addPhotoImg = itemView.addPhotoImg
            addPhotoTV = itemView.addPhotoTw
            removePhoto = itemView.removePhoto
            rotatePhoto = itemView.rotatePhoto
            loader = itemView.loadingPanel
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<PhotoTemp>() {
        override fun areItemsTheSame(oldItem: PhotoTemp, newItem: PhotoTemp): Boolean {
            // Any one matching non-null key is enough; two placeholders have no uri, url or id, so
            // they never count as the same item.
            return (newItem.uri != null && newItem.uri == oldItem.uri) || (newItem.url != null &&newItem.url  == oldItem.url) || (newItem.id != null && newItem.id  == oldItem.id)
        }

        override fun areContentsTheSame(oldItem: PhotoTemp, newItem: PhotoTemp): Boolean {
            // Compares with equals, so whether in-place changes such as rotate are detected
            // depends on how PhotoTemp defines equality.
            return oldItem == newItem
        }
    }
}
