/*
 * Shows whether something is close to the device's default proximity sensor, with a red "Garbage
 * Detected" when the reading is below the sensor's maximum range and a green "No Garbage"
 * otherwise. The listener is registered in onResume and removed in onPause, so readings arrive
 * only while the screen is in the foreground. onCreate also sets up an underlined credit line that
 * opens a web page when tapped.
 */
package com.example.sentinelscan

import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

class MainActivity : AppCompatActivity(), SensorEventListener {

    private lateinit var sensorManager: SensorManager
    /**
     * Stays null on devices without a proximity sensor, and then onResume registers nothing.
     */
    private var proximitySensor: Sensor? = null
    private lateinit var statusText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        statusText = findViewById(R.id.statusText)
        sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY)

        if (proximitySensor == null) {
            statusText.text = "Sensor Not Available"
            Toast.makeText(this, "Is device mein Proximity sensor nahi hai!", Toast.LENGTH_LONG).show()
        }

        // --- CLICKABLE CREDIT LINK SETUP ---
        setupCreditLink()
    }

    private fun setupCreditLink() {
        val creditText = findViewById<TextView>(R.id.creditText)

        // Aap yahan apna link badal sakte hain
        val myName = "Riley"
        val myWebsiteUrl = "https://riley.example"
        val fullText = "Made with ❤️ by $myName"

        val spannableString = SpannableString(fullText)

        // Sirf naam ko find karke use underline karein
        val startIndex = fullText.indexOf(myName)
        // Computed before the check, so if the name is not found the start index is -1 and no span
        // is applied.
        val endIndex = startIndex + myName.length

        if (startIndex != -1) {
            spannableString.setSpan(UnderlineSpan(), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        creditText.text = spannableString

        // Link par click karne ka logic
        creditText.setOnClickListener {
            // The listener is on the whole TextView, so a tap anywhere on the credit line opens
            // the URL, not only a tap on the underlined name.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(myWebsiteUrl))
            startActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        proximitySensor?.also {
            sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_NORMAL)
        }
    }

    override fun onPause() {
        super.onPause()
        // Removes every registration of this listener and also runs when nothing was registered.
        sensorManager.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent?) {
        if (event?.sensor?.type == Sensor.TYPE_PROXIMITY) {
            val distance = event.values[0]
            // The !! relies on events arriving only after registration with a non-null sensor.
            val maxRange = proximitySensor!!.maximumRange

            // With maxRange 5.0, a reading of 0.0 shows red and a reading of 5.0 shows green.
            if (distance < maxRange) {
                statusText.text = "Garbage Detected"
                statusText.setTextColor(getColor(android.R.color.holo_red_dark))
            } else {
                statusText.text = "No Garbage"
                statusText.setTextColor(getColor(android.R.color.holo_green_dark))
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}
