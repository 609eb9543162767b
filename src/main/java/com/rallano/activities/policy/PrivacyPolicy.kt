/*
 * Displays a fixed privacy-policy text in one text view; the text is set once, when the activity
 * is created.
 */
package com.rallano.activities.policy

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.rallano.aivideo.databinding.ActivityPrivacyPolicyBinding

/**
 * Reads no extras and keeps no state besides the view binding, so every launch shows the same
 * text.
 */
class PrivacyPolicy : AppCompatActivity() {

    /**
     * Assigned in onCreate before any other use; because it is lateinit, reading it before that
     * throws.
     */
    private lateinit var binding: ActivityPrivacyPolicyBinding

    /**
     * The text is set again on every creation, including after a configuration change, so nothing
     * is saved or restored through savedInstanceState.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflating through the generated binding and passing its root to setContentView makes
        // textPric the view on screen that receives the policy.
        binding = ActivityPrivacyPolicyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The whole policy is one concatenated literal in code, not a string resource, so wording
        // changes are made here and the text is not translated per locale. Each newline ends a
        // line, and pairs of newlines leave a blank line between sections. It covers storage,
        // media, location and network permissions, names the third-party ad and API services with
        // their policy links, and ends with a contact email address.
        binding.textPric.text = "Example Studio\n" +
                "Introduction\n" +
                "Example Studio is established to provide best experience of mobile applications to our users. We develop applications for mobile phones. To provide best user experience, Example Studio need a few permissions. These permissions never use to access user data illegally. Neither our purpose is to collect data for misuse nor we collect data in any illegal way. We just need permissions for our applications to work fine for users. And the purpose is to provide best services and better user experience while using our apps.\n" +
                "\n" +
                "You don’t need to be worried, we care about your privacy and we have adopted zero tolerance policy regarding privacy and protection of our users data. Here are some details about what permissions we need, why we need and how we handle your privacy.\n" +
                "\n" +
                "Access Storage:\n" +
                "We need to access to storage of your device in such a way that our application can use storage after installation, to save its data into your phone.\n" +
                "\n" +
                "Why We Need This Permission:\n" +
                "We need to access storage of your mobile phone so, our app can read, write its data into phone. This data will use for cache, and such other uses. It will help our app to give best performance and results to you.\n" +
                "\n" +
                "How we handle your data:\n" +
                "As we didn’t save any of your data on our servers, and all of your data related to use is used into your mobile phone. As we didn’t get or save any of your data, you didn’t need to be worried about safety of your data from our side.\n" +
                "\n" +
                "Access Media:\n" +
                "Media access permission is also used for better user experience. In our apps in which we need to access media, all of your data which is access able by our app, is saved into your device. We just need to access for better experience of our users.\n" +
                "\n" +
                "Why We Need This Permission:\n" +
                "We need this permission for those apps which are related to media. Like a photo editing app will need to access permission to camera and gallery of your mobile phone device for its best performance.\n" +
                "\n" +
                "Data Security:\n" +
                "As all data which is accessed, overlapped and saved, all these things happened into your device. We didn’t save any single thing into our servers. Our apps just uses these permissions for you to have best experience.\n" +
                "\n" +
                "Location Access:\n" +
                "Our apps related to maps and navigation features, need to access your current location. This permission only used for your indication on map and is used only for you.\n" +
                "\n" +
                "Why We Need:\n" +
                "We need this permission for you to have best navigation experience. Also for those who want to see their location on map, and want to share their current location with their friends and family.\n" +
                "\n" +
                "Security:\n" +
                "It will be only you who can share your current location with whoever you want. App itself can never share your location with anyone, even with us. \n" +
                "\n" +
                "Network access:\n" +
                "Network access used to check internet availability, and connection for application.\n" +
                "\n" +
                "Our app need internet access for best performance. Our apps with online functionality only work with internet.\n" +
                "\n" +
                " \n" +
                "\n" +
                "It is important to note that we are using a few ad networks in our apps. These ad networks have their own privacy policies. We are not responsible for any inconvenient form these networks.\n" +
                "\n" +
                "We use following third party services in our apps\n" +
                "\n" +
                "Network names and their privacy policy links are given\n" +
                "\n" +
                "Google API Services:\n" +
                "\n" +
                "https://policies.google.com/privacy?hl=en\n" +
                "\n" +
                "Admob:\n" +
                "https://policies.google.com/technologies/ads\n" +
                "\n" +
                "Facebook Ads:\n" +
                "\n" +
                "https://web.facebook.com/policy.php?_rdc=1&_rdr\n" +
                "\n" +
                " \n" +
                "\n" +
                "We are very clear about our privacy policy. Details of permissions are described and if there is any thing we have missed, it will be only by mistake. We have declared that we didn’t collect and save any of your data. All permissions only get for better performance of our apps and also for best user experience.\n" +
                "\n" +
                "Policy Updates:\n" +
                "Any updates in our privacy policy will be updated here.\n" +
                "\n" +
                "In any case of some misunderstanding, you can freely contact with us on following email address.\n" +
                "\n" +
                "contact@examplestudio.example"
    }
}
