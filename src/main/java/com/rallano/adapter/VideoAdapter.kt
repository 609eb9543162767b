/*
 * Shows video thumbnails loaded with Glide. On a tap, it downloads that video from Firebase
 * Storage into one fixed file and opens either LoadingAdActivity with the local path or
 * GenerateVideoActivity with the remote URL. The shared isItemClicked flag blocks more taps until
 * a 3000 ms timer or the no-internet dialog's Retry clears it. The gender flag comes from the URL
 * text: "girl" is checked first, then "boy", and a URL with neither opens nothing.
 */
package com.rallano.adapter

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Environment
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.rallano.activities.generateVideo.GenerateVideoActivity
import com.rallano.activities.loadingAd.LoadingAdActivity
import com.rallano.activities.splash.SplashScreen
import com.rallano.aivideo.R
import com.rallano.isNetworkAvailable
import com.rallano.model.Video
import com.google.firebase.storage.FirebaseStorage
import java.io.File

class VideoAdapter(private val context: Context, private val arrayList: MutableList<Video>) :
    RecyclerView.Adapter<VideoAdapter.ViewHolder>() {

    private var onItemClickListener: OnItemClickListener? = null
    /**
     * Shared by every row, so while it is true, taps on all items are ignored, not just on the
     * tapped one.
     */
    var isItemClicked = false

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.list_item_image)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.animation_list, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        Glide.with(context).load(arrayList[position].url).into(holder.imageView)
        // The listener captures the position from this bind. The notifyDataSetChanged call inside
        // it rebinds the rows, which attaches fresh listeners.
        holder.itemView.setOnClickListener {
            if (!isItemClicked) {

                isItemClicked = true

                notifyDataSetChanged()
                if (isNetworkAvailable()) {

                    val videoUrl = arrayList[position].url

                    // Both checks give null when the URL is null, so no branch below runs and
                    // nothing is downloaded.
                    val containsGirl = videoUrl?.contains("girl", ignoreCase = true)
                    val containsBoy = videoUrl?.contains("boy", ignoreCase = true)

                    // The order decides shared matches: a URL containing both words, such as one
                    // ending "boy_girl.mp4", takes the girl branch with isBoy false.
                    when {
                        containsGirl == true -> {
                            Log.d("gender", "The URL contains 'girl'.")
                            downloadAndOpenVideo(videoUrl, false)
                        }

                        containsBoy == true -> {
                            Log.d("gender", "The URL contains 'boy'.")
                            downloadAndOpenVideo(videoUrl, true)
                        }

                    }

                    // Cleared here after 3000 ms; without a network the dialog's Retry clears it.
                    Handler().postDelayed({
                        isItemClicked = false
                    }, 3000)
                } else {
                    showNoInternetDialog()
                }
            }

        }
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    /**
     * Clears and refills the list object passed to the constructor, so a caller still holding that
     * list sees the same new contents.
     */
    fun setData(newData: List<Video>) {
        // Update the data source with the new data
        arrayList.clear()
        arrayList.addAll(newData)
        // Notify the adapter of the changes
        notifyDataSetChanged()
    }

    private fun downloadAndOpenVideo(videoUrl: String?, isBoy: Boolean) {
        // A non-cancelable wait dialog covers the screen while the download runs. Only the success
        // and failure listeners dismiss it.
        val progressDialog = AlertDialog.Builder(context)
            .setTitle("Wait")
            .setMessage("Wait a few seconds...")
            .create()
        progressDialog.setCancelable(false)
        progressDialog.show()
        if (videoUrl != null) {


            val storageRef = FirebaseStorage.getInstance().getReferenceFromUrl(videoUrl)
            // Each download uses the same name in the app's external Downloads folder, so every
            // tap overwrites the last video.
            val localFile = File(
                context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                "video.mp4"
            )
            storageRef.getFile(localFile)
                .addOnSuccessListener { taskSnapshot ->
                    if (context.isNetworkAvailable() && SplashScreen.InterstitialAd) {
                        val intent =
                            Intent(context, LoadingAdActivity::class.java)
                                .putExtra("videoUrl", localFile.absolutePath)
                                .putExtra("gender", isBoy)
                                .putExtra("intValue", 4)
                        progressDialog.dismiss()
                        context.startActivity(intent)
                    } else {
                        val intent =
                            Intent(context, GenerateVideoActivity::class.java)
                                .putExtra("videoUrl", videoUrl)
                                .putExtra("gender", isBoy)
                                .putExtra("intValue", 4)
                        progressDialog.dismiss()
                        context.startActivity(intent)
                    }
                }
                .addOnFailureListener {
                    // On failure, only the dialog closes. No activity starts, and isItemClicked is
                    // cleared later by the timer.
                    progressDialog.dismiss()
                }
        }
    }

    interface OnItemClickListener {
        fun onClick(videoUrl: String)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    private fun isNetworkAvailable(): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // Returns true only when an active network exists and reports itself connected. No active
        // network counts as offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }

    private fun showNoInternetDialog() {
        val alertDialogBuilder = AlertDialog.Builder(context)
        alertDialogBuilder.setTitle("No Internet Connection")
            .setMessage("Please check your internet connection and try again.")
            .setPositiveButton("Retry") { dialog, _ ->
                isItemClicked = false
                dialog.dismiss()
            }
            .setCancelable(false)
            .show()
    }
}
