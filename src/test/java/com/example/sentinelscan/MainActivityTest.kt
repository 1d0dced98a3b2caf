/*
 * Robolectric tests that launch MainActivity against a shadowed SensorManager and check the status
 * text, its color, the toast and the credit link. Each test builds a fresh activity through
 * launch(). A proximity sensor must be added to the shadow before launch, because the activity
 * looks for it while starting.
 */
package com.example.sentinelscan

import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.widget.TextView
import android.widget.Toast
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorBuilder
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
  private val app = RuntimeEnvironment.getApplication()
  private val sensors = shadowOf(app.getSystemService(SensorManager::class.java))

  /**
   * setup() drives the activity through create, start and resume; the !! fails the test if the
   * package has no launcher intent.
   */
  private fun launch() = Robolectric.buildActivity(
    MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)!!).setup()

  @Test fun garbageDetection() {
    // With a maximum range of 5, the reading 4.9 falls below it and counts as detected, while
    // exactly 5 reads as no garbage, pinning the boundary.
    val sensor = SensorBuilder.newBuilder().setType(Sensor.TYPE_PROXIMITY).setMaximumRange(5f).build()
    sensors.addSensor(sensor)
    val activity = launch()
    val status = activity.get().findViewById<TextView>(R.id.statusText)
    fun read(cm: Float) = sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, floatArrayOf(cm)).build())
    read(4.9f)
    assertEquals("Garbage Detected", status.text.toString())
    assertEquals(app.getColor(android.R.color.holo_red_dark), status.currentTextColor)
    read(5f)
    assertEquals("No Garbage", status.text.toString())
    assertEquals(app.getColor(android.R.color.holo_green_dark), status.currentTextColor)
    // After pause, the 1 cm reading leaves the text unchanged, which shows the listener stops
    // receiving events while paused.
    activity.pause()
    read(1f)
    assertEquals("No Garbage", status.text.toString())
  }

  /**
   * No sensor is added here, so the activity finds no proximity sensor.
   */
  @Test fun noSensor() {
    val status = launch().get().findViewById<TextView>(R.id.statusText)
    assertEquals("Sensor Not Available", status.text.toString())
    assertEquals("Is device mein Proximity sensor nahi hai!", ShadowToast.getTextOfLatestToast())
    assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().duration)
  }

  @Test fun creditLink() {
    val activity = launch().get()
    val credit = activity.findViewById<TextView>(R.id.creditText)
    val text = credit.text as Spanned
    // single() fails unless exactly one underline span exists in the credit text.
    val underline = text.getSpans(0, text.length, UnderlineSpan::class.java).single()
    assertEquals("Riley", text.substring(text.getSpanStart(underline), text.getSpanEnd(underline)))
    credit.performClick()
    // Takes the intent that the click passed to startActivity.
    val intent = shadowOf(activity).nextStartedActivity
    assertEquals(Intent.ACTION_VIEW, intent.action)
    assertEquals("https://riley.example", intent.dataString)
  }
}
