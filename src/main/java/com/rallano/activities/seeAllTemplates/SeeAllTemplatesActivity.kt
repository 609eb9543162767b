package com.rallano.activities.seeAllTemplates

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager

import com.rallano.GoogleMobileAdsConsentManager
import com.rallano.adapter.VideoAdapter
import com.rallano.aivideo.databinding.ActivitySeeAllTemplatesBinding
import com.rallano.model.Video
import com.google.android.gms.ads.AdView
import com.google.firebase.storage.FirebaseStorage

class SeeAllTemplatesActivity : AppCompatActivity() {
    private lateinit var binding: ActivitySeeAllTemplatesBinding
    private var mAdView : AdView?=null


    //ads consent manager
    private lateinit var adsConsentManager: GoogleMobileAdsConsentManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding= ActivitySeeAllTemplatesBinding.inflate(layoutInflater)
        setContentView(binding.root)


        // Kept for consent handling. This class does not load any ad.
        adsConsentManager = GoogleMobileAdsConsentManager.getInstance(this)


        binding.backTempleat.setOnClickListener {
            onBackPressed()
        }

        // Set OnClickListener for popular
        binding.popular.setOnClickListener {
            // Only text colour marks the selected tab: white for the active one, gray for the
            // others.
            binding.popular.setTextColor(Color.WHITE)
            binding.aiVideoTempleat.setTextColor(Color.GRAY)
            binding.PhotoToVideo.setTextColor(Color.GRAY)

            // Initialize the adapter
            videoAdapter = VideoAdapter(this, ArrayList())

            // Set up the RecyclerView with a GridLayoutManager and adapter
            binding.photoVideoRec.layoutManager = GridLayoutManager(this, 2)
            binding.photoVideoRec.adapter = videoAdapter

            // Fetch and display the videos
            fetchVideosFromFirebase()
        }

        // Set OnClickListener for aiVideoTempleat
        binding.aiVideoTempleat.setOnClickListener {
            binding.popular.setTextColor(Color.GRAY)
            binding.aiVideoTempleat.setTextColor(Color.WHITE)
            binding.PhotoToVideo.setTextColor(Color.GRAY)

            // Initialize the adapter
            videoAdapter = VideoAdapter(this, ArrayList())

            // Set up the RecyclerView with a GridLayoutManager and adapter
            binding.photoVideoRec.layoutManager = GridLayoutManager(this, 2)
            binding.photoVideoRec.adapter = videoAdapter

            // Fetch and display the videos
            fetchAiVideos()
        }

        // Set OnClickListener for PhotoToVideo
        binding.PhotoToVideo.setOnClickListener {
            binding.popular.setTextColor(Color.GRAY)
            binding.aiVideoTempleat.setTextColor(Color.GRAY)
            binding.PhotoToVideo.setTextColor(Color.WHITE)

            // Initialize the adapter
            videoAdapter = VideoAdapter(this, ArrayList())

            // Set up the RecyclerView with a GridLayoutManager and adapter
            binding.photoVideoRec.layoutManager = GridLayoutManager(this, 2)
            binding.photoVideoRec.adapter = videoAdapter

            // Fetch and display the videos
            fetchPhotoToVideos()
        }

        // Initialize the adapter for the popular category
        videoAdapter = VideoAdapter(this, ArrayList())

        // Set up the RecyclerView with a GridLayoutManager and adapter
        binding.photoVideoRec.layoutManager = GridLayoutManager(this, 2)
        // Sets the opening tab's empty adapter before any fetch, so the grid is attached before
        // results come in.
        binding.photoVideoRec.adapter = videoAdapter

        // Fetch and display the default "popular" videos
        fetchVideosFromFirebase()

    }


    /**
     * Replaced on every tab click. Each fetch keeps the one it started with, so a tab left early
     * gets its late results and the new tab's grid does not.
     */
    private lateinit var videoAdapter: VideoAdapter


    /**
     * Loads the "popular" folder into the adapter that videoAdapter holds when it starts.
     * Callers set a fresh adapter first, so the grid starts empty.
     */
    private fun fetchVideosFromFirebase() {
        // Show the progress bar while retrieving videos
        binding.progressBar1.visibility = View.VISIBLE
        val adapter = videoAdapter

        // Lists only direct files under "popular"; items in subfolders (listResult.prefixes) are
        // not shown.
        val storageRef = FirebaseStorage.getInstance().reference.child("popular")
        storageRef.listAll()
            .addOnSuccessListener { listResult ->
                val videoList = ArrayList<Video>()
                // With no item, no lookup below returns to hide the bar.
                if (listResult.items.isEmpty()) binding.progressBar1.visibility = View.GONE

                // Each item resolves its URL on its own, so videos are added in the order the
                // lookups finish, not the order of the listing. All callbacks share one videoList,
                // and the adapter gets the whole list again after each add.
                for (item in listResult.items) {
                    // Retrieve the download URL for each item
                    item.downloadUrl.addOnCompleteListener { downloadUrlTask ->
                        if (downloadUrlTask.isSuccessful && downloadUrlTask.result != null) {
                            // Rebuilds the link from its encoded authority and path, so percent
                            // escapes such as %2F in the object path stay as they are. Only the
                            // first "token" query value is kept; a download URL without one makes
                            // the [0] lookup throw.
                            val downloadUrl = downloadUrlTask.result!!.encodedAuthority +
                                    downloadUrlTask.result!!.encodedPath +
                                    "?alt=media&token=" + downloadUrlTask.result!!.getQueryParameters(
                                "token"
                            )[0]


                            // Create a Video object and add it to the list
                            val video = Video()
                            video.url = "https://" + downloadUrl
                            videoList.add(video)

                            // Update the adapter with the new list
                            adapter.setData(videoList)

                        }
                        // Runs on every completion, failed or not, so the bar is hidden as soon as
                        // the first lookup returns.
                        binding.progressBar1.visibility =
                            View.GONE
                    }
                }
            }
            .addOnFailureListener { exception ->
                // Handle any errors
                Toast.makeText(this, "Failed to retrieve videos", Toast.LENGTH_SHORT).show()
                // A listing failure adds nothing to the grid, so it keeps the empty adapter set
                // before the call.
                binding.progressBar1.visibility =
                    View.GONE
            }
    }

    private fun fetchAiVideos() {
        // Show the progress bar while retrieving videos
        binding.progressBar1.visibility = View.VISIBLE
        val adapter = videoAdapter

        // Same flow as fetchVideosFromFirebase, reading the "AI Video" folder. The folder name
        // includes the space.
        val storageRef = FirebaseStorage.getInstance().reference.child("AI Video")
        storageRef.listAll()
            .addOnSuccessListener { listResult ->
                val videoList = ArrayList<Video>()
                // With no item, no lookup below returns to hide the bar.
                if (listResult.items.isEmpty()) binding.progressBar1.visibility = View.GONE

                for (item in listResult.items) {
                    // Retrieve the download URL for each item
                    item.downloadUrl.addOnCompleteListener { downloadUrlTask ->
                        if (downloadUrlTask.isSuccessful && downloadUrlTask.result != null) {
                            val downloadUrl = downloadUrlTask.result!!.encodedAuthority +
                                    downloadUrlTask.result!!.encodedPath +
                                    "?alt=media&token=" + downloadUrlTask.result!!.getQueryParameters(
                                "token"
                            )[0]


                            // Create a Video object and add it to the list
                            val video = Video()
                            video.url = "https://" + downloadUrl
                            videoList.add(video)

                            // Update the adapter with the new list
                            adapter.setData(videoList)

                        }
                        binding.progressBar1.visibility =
                            View.GONE
                    }
                }
            }
            .addOnFailureListener { exception ->
                // Handle any errors
                Toast.makeText(this, "Failed to retrieve videos", Toast.LENGTH_SHORT).show()
                binding.progressBar1.visibility =
                    View.GONE
            }
    }

    private fun fetchPhotoToVideos() {
        // Show the progress bar while retrieving videos
        binding.progressBar1.visibility = View.VISIBLE
        val adapter = videoAdapter

        // Same flow as fetchVideosFromFirebase, reading the "photo To Video" folder. The name is
        // case sensitive and must match the storage path exactly.
        val storageRef = FirebaseStorage.getInstance().reference.child("photo To Video")
        storageRef.listAll()
            .addOnSuccessListener { listResult ->
                val videoList = ArrayList<Video>()
                // With no item, no lookup below returns to hide the bar.
                if (listResult.items.isEmpty()) binding.progressBar1.visibility = View.GONE

                for (item in listResult.items) {
                    // Retrieve the download URL for each item
                    item.downloadUrl.addOnCompleteListener { downloadUrlTask ->
                        if (downloadUrlTask.isSuccessful && downloadUrlTask.result != null) {
                            val downloadUrl = downloadUrlTask.result!!.encodedAuthority +
                                    downloadUrlTask.result!!.encodedPath +
                                    "?alt=media&token=" + downloadUrlTask.result!!.getQueryParameters(
                                "token"
                            )[0]


                            // Create a Video object and add it to the list
                            val video = Video()
                            video.url = "https://" + downloadUrl
                            videoList.add(video)

                            // Update the adapter with the new list
                            adapter.setData(videoList)

                        }
                        binding.progressBar1.visibility = View.GONE
                    }
                }
            }
            .addOnFailureListener { exception ->
                // Handle any errors
                Toast.makeText(this, "Failed to retrieve videos", Toast.LENGTH_SHORT).show()
                binding.progressBar1.visibility = View.GONE
            }
    }

}
