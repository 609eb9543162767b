/*
 * Shows a two-column grid of videos from one of two Firebase Storage folders, chosen by whether
 * the launching intent carries a "male" extra. onCreate binds the layout, wires the back button,
 * creates the adapter and then calls male() or female(). Both functions list their folder, look up
 * each item's download URL asynchronously and push the growing list into the adapter. A progress
 * bar is shown during loading and hidden by the listeners.
 */
package com.rallano.activities.selectByGenderTemplate

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.rallano.adapter.VideoAdapter
import com.rallano.aivideo.databinding.ActivitySelectByGenderTemplateBinding
import com.rallano.model.Video
import com.google.android.gms.ads.AdView
import com.google.firebase.storage.FirebaseStorage

class SelectByGenderTemplateActivity : AppCompatActivity() {

    private var mAdView: AdView? = null
    private lateinit var binding : ActivitySelectByGenderTemplateBinding
    private lateinit var videoAdapter: VideoAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySelectByGenderTemplateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Only presence is tested below. Any non-null value selects the "Male" folder, and a
        // missing extra selects "FeMale".
        val Male=intent.getStringExtra("male")
        binding.back.setOnClickListener {
            onBackPressed()
        }

        // Both branches set up the adapter and grid before loading, because male() and female()
        // call videoAdapter.setData, which needs the lateinit adapter to be initialised.
        if(Male!=null){
         videoAdapter = VideoAdapter(this, mutableListOf())
         binding.recycleView.layoutManager = GridLayoutManager(this, 2)
         binding.recycleView.adapter = videoAdapter
          male()
        }else{
            videoAdapter = VideoAdapter(this, mutableListOf())
            binding.recycleView.layoutManager = GridLayoutManager(this, 2)
            binding.recycleView.adapter = videoAdapter
            female()
        }

    }


    /**
     * Lists the "Male" folder, then requests a download URL for each item. Each success appends a
     * Video and hands the whole accumulated list to the adapter again, so the grid grows by one
     * entry per completed lookup, in completion order rather than listing order.
     */
    private fun male() {
        binding.progressBar3.visibility = View.VISIBLE
        val storageRef = FirebaseStorage.getInstance().reference.child("Male")
        val listAllTask = storageRef.listAll()

        listAllTask.addOnSuccessListener { listResult ->
            val videoList = mutableListOf<Video>()
            // With no item, no lookup below returns to hide the spinner.
            if (listResult.items.isEmpty()) binding.progressBar3.visibility = View.GONE
            for (item in listResult.items) {
                val downloadUrlTask = item.downloadUrl
                downloadUrlTask.addOnCompleteListener { task ->
                    if (task.isSuccessful && task.result != null) {
                        val authority = task.result!!.encodedAuthority
                        val path = task.result!!.encodedPath
                        val token = task.result!!.getQueryParameters("token")[0]
                        val url = "https://$authority$path?alt=media&token=$token"

                        val video = Video()
                        video.url = url

                        // videoList is shared by all callbacks of this listing; a failed lookup is
                        // skipped and adds no entry.
                        videoList.add(video)
                        videoAdapter.setData(videoList)
                    }
                    // Hidden after the first item completes, success or not, so the spinner can
                    // vanish while later items are still loading.
                    binding.progressBar3.visibility = View.GONE
                }
            }
        }.addOnFailureListener { exception ->
            Toast.makeText(this, "Failed to retrieve videos", Toast.LENGTH_SHORT).show()
            // When the listing fails, no lookups start, so the spinner is hidden here along with
            // the toast.
            binding.progressBar3.visibility = View.GONE
        }
    }


    /**
     * Follows the same flow as male() against the "FeMale" folder, including the empty-list and
     * spinner handling.
     */
    private fun female() {
        binding.progressBar3.visibility = View.VISIBLE
        val storageRef = FirebaseStorage.getInstance().reference.child("FeMale")
        val listAllTask = storageRef.listAll()

        listAllTask.addOnSuccessListener { listResult ->
            val videoList = mutableListOf<Video>()
            // With no item, no lookup below returns to hide the spinner.
            if (listResult.items.isEmpty()) binding.progressBar3.visibility = View.GONE
            for (item in listResult.items) {
                val downloadUrlTask = item.downloadUrl
                downloadUrlTask.addOnCompleteListener { task ->
                    if (task.isSuccessful && task.result != null) {
                        val authority = task.result!!.encodedAuthority
                        val path = task.result!!.encodedPath
                        val token = task.result!!.getQueryParameters("token")[0]
                        val url = "https://$authority$path?alt=media&token=$token"

                        val video = Video()
                        video.url = url

                        videoList.add(video)
                        videoAdapter.setData(videoList)
                    }
                    // As in male(), the first lookup to finish hides the spinner whether it
                    // succeeded or not.
                    binding.progressBar3.visibility = View.GONE
                }
            }
        }.addOnFailureListener { exception ->
            Toast.makeText(this, "Failed to retrieve videos", Toast.LENGTH_SHORT).show()
            binding.progressBar3.visibility = View.GONE
        }
    }
}
