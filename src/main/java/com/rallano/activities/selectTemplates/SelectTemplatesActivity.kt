/*
 * Fills a two-column video grid from the "photo To Video" Firebase Storage folder. onCreate sets
 * up the adapter and grid, then calls fetchVideosFromFirebase. That function lists the folder,
 * resolves each item's download URL asynchronously, and pushes the growing list into the adapter
 * after every successful lookup. No loading indicator is managed here.
 */
package com.rallano.activities.selectTemplates

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.rallano.adapter.VideoAdapter
import com.rallano.aivideo.databinding.ActivitySelectTemplatesBinding
import com.rallano.model.Video
import com.google.firebase.storage.FirebaseStorage

class SelectTemplatesActivity : AppCompatActivity() {
    private lateinit var binding: ActivitySelectTemplatesBinding
    private lateinit var videoAdapter: VideoAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySelectTemplatesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The adapter must exist before the fetch starts, because the fetch callbacks call
        // videoAdapter.setData.
        videoAdapter = VideoAdapter(this, mutableListOf())
        binding.recycleView.layoutManager = GridLayoutManager(this, 2)
        binding.recycleView.adapter = videoAdapter
        fetchVideosFromFirebase()

        binding.back.setOnClickListener {
            onBackPressed()
        }
    }

    private fun fetchVideosFromFirebase() {
        val storageRef = FirebaseStorage.getInstance().reference.child("photo To Video")
        val listAllTask = storageRef.listAll()

        listAllTask.addOnSuccessListener { listResult ->
            val videoList = mutableListOf<Video>()
            // An empty folder starts no lookups, so the grid stays empty and no message is shown.
            for (item in listResult.items) {
                val downloadUrlTask = item.downloadUrl
                downloadUrlTask.addOnCompleteListener { task ->
                    if (task.isSuccessful && task.result != null) {
                        val authority = task.result!!.encodedAuthority
                        val path = task.result!!.encodedPath
                        val token = task.result!!.getQueryParameters("token")[0]
                        // Rebuilds a direct media URL from the authority, the encoded path and the
                        // first token query value, adding alt=media.
                        val url = "https://$authority$path?alt=media&token=$token"

                        val video = Video()
                        video.url = url

                        // Entries appear in the order the lookups complete; a failed lookup adds
                        // nothing.
                        videoList.add(video)
                        videoAdapter.setData(videoList)
                    }
                }
            }
        }.addOnFailureListener { exception ->
            Toast.makeText(this, "Failed to retrieve videos", Toast.LENGTH_SHORT).show()
        }
    }
}
