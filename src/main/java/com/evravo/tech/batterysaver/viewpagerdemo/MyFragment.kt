/*
 * Shows one of two battery pages, picked by the "current_page" argument that onCreate reads.
 * onCreate must run before onCreateView, because it sets the page number and, for a fragment made
 * through the no-arg constructor, the preferences, the saved JSON and gson. Page 1 inflates
 * betteryinfo and fills five usage-time text views. It also builds a list of rows: those five
 * estimates, scaled by the current charge level, followed by capacity, health, temperature,
 * voltage, technology, status and plugged state. Page 2 inflates betterystatus and writes the same
 * readings straight into text views, adjusting padding and text size by
 * ConstantData.devicesize_flag. Both pages read live values from ConstantData.btInfo_Data and its
 * lookup tables. When the "battery_details" preference holds JSON, its figures replace the
 * ConstantData base figures.
 */
package com.evravo.tech.batterysaver.viewpagerdemo

import android.annotation.SuppressLint
import android.app.Activity
import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.support.v4.app.Fragment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evravo.tech.batterysaver.ListItem
import com.evravo.tech.batterysaver.R
import com.evravo.tech.batterysaver.data.Battery_Details
import com.evravo.tech.batterysaver.data.ConstantData
import com.google.gson.Gson

/**
 * Fields carry state between construction, onCreate and onCreateView; the Activity constructor
 * fills most of them early, otherwise onCreate does.
 */
class MyFragment : Fragment {
    /**
     * Chooses the layout in onCreateView: 1 builds the info page with its grid rows, 2 builds the
     * status page; set from the arguments in onCreate.
     */
    var mCurrentPage: Int = 0
    /**
     * Assigned either by the Activity constructor or by onCreate; reading it before one of them
     * runs throws UninitializedPropertyAccessException.
     */
    lateinit var preferences: SharedPreferences
    /**
     * Only the Activity constructor sets this, so it stays null for a fragment built through the
     * no-arg constructor.
     */
    var editor: SharedPreferences.Editor? = null
    lateinit var gson: Gson
    /**
     * Saved Battery_Details JSON; the empty string means nothing is saved, and every override
     * block in onCreateView is skipped.
     */
    var strbattery_details: String = ""
    /**
     * Parsed again from strbattery_details inside each override block rather than once, so each
     * block sees the same stored text.
     */
    var get_battery_details: Battery_Details? = null
    internal var mainActivity: Activity? = null
    /**
     * Copy of the current charge percent used by the usage-time block; the later local val
     * intLevel in each page shadows this field for the capacity figure.
     */
    var intLevel: Int = 0

    /**
     * Leaves mainActivity null, which is the signal onCreate uses to load preferences and gson
     * itself.
     */
    constructor() : super()
    /**
     * Sets preferences, editor, strbattery_details and gson (onCreate sets all but editor for the
     * no-arg constructor). It reads the saved "battery_details" JSON once, so later edits to that
     * preference are not seen by this instance.
     */
    @SuppressLint("ValidFragment")
    constructor(mainActivity: Activity) : super() {
        this.mainActivity = mainActivity
        preferences = PreferenceManager.getDefaultSharedPreferences(mainActivity)
        editor = preferences.edit()
        strbattery_details = preferences.getString("battery_details", "")
        gson = Gson()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment the system recreates comes through the no-arg constructor, so the activity,
        // the saved details and gson are taken here.
        if (mainActivity == null) {
            mainActivity = activity
            preferences = PreferenceManager.getDefaultSharedPreferences(activity)
            strbattery_details = preferences.getString("battery_details", "")
            gson = Gson()
        }
        // The fragment needs an arguments Bundle, because arguments is dereferenced directly here;
        // a Bundle without the key yields page 1.
        mCurrentPage = arguments.getInt("current_page", 1)
    }

    /**
     * Builds the view for mCurrentPage and, on page 1, the rows handed to the grid Adapter at the
     * end; the page branches share only list and linearLayout.
     */
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout resource that'll be returned
        var linearLayout: View? = null

        // Rows for the RecyclerView; only the page 1 branch adds to it, so on page 2 it stays
        // empty.
        val list = java.util.ArrayList<ListItem>()
        if (mCurrentPage == 1) {
            linearLayout = inflater!!.inflate(R.layout.betteryinfo, container, false)
            val llstandby = linearLayout.findViewById<LinearLayout>(R.id.llstandby)
            val llphone = linearLayout.findViewById<LinearLayout>(R.id.llphone)
            val llnetwork = linearLayout.findViewById<LinearLayout>(R.id.llnetwork)
            val llmusic = linearLayout.findViewById<LinearLayout>(R.id.llmusic)
            val llvideo = linearLayout.findViewById<LinearLayout>(R.id.llvideo)


            val lblstandby = linearLayout.findViewById<TextView>(R.id.lblstandby)
            val lblphone = linearLayout.findViewById<TextView>(R.id.lblphone)
            val lblNetwork = linearLayout.findViewById<TextView>(R.id.lblNetwork)
            val lblmusic = linearLayout.findViewById<TextView>(R.id.lblmusic)
            val lblvideo = linearLayout.findViewById<TextView>(R.id.lblvideo)

            val txtstandby = linearLayout.findViewById<TextView>(R.id.txtstandby)
            val txtphone = linearLayout.findViewById<TextView>(R.id.txtphone)
            val txtNetwork = linearLayout.findViewById<TextView>(R.id.txtNetwork)
            val txtMusic = linearLayout.findViewById<TextView>(R.id.txtMusic)
            val txtVideo = linearLayout.findViewById<TextView>(R.id.txtVideo)


            // Only standbytime is null-checked, yet talktime, internet, music and video are also
            // parsed with Integer.parseInt, so they too must be integer text when this block runs.
            if (ConstantData.standbytime != null) {

                Log.e("ConstantData.standbytime", "" + ConstantData.standbytime)



                intLevel = ConstantData.btInfo_Data.level
                Log.e("intLevel", "" + intLevel)

                // Each estimate scales a full-charge figure by the current percent with integer
                // division, so fractions are dropped: "400" at level 55 gives 400*55 = 22000, then
                // 22000/100 = 220 h; "10" at level 15 gives 150/100 = 1 h.
                val standbydisplay = Integer.parseInt(ConstantData.standbytime) * intLevel / 100
                txtstandby.setText(standbydisplay.toString() + " h")
                list.add(ListItem(getString(R.string.Stand_By_Time), R.drawable.stand_by_time, standbydisplay.toString() + " h"))

                val phonedisplay = Integer.parseInt(ConstantData.talktime) * intLevel / 100
                txtphone.setText(phonedisplay.toString() + " h")
                list.add(ListItem(getString(R.string.Phone_And_SMS), R.drawable.phone_icon, phonedisplay.toString() + " h"))

                val Networkdisplay = Integer.parseInt(ConstantData.internet) * intLevel / 100
                txtNetwork.setText(Networkdisplay.toString() + " h")
                list.add(ListItem(getString(R.string.Network), R.drawable.internet, Networkdisplay.toString() + " h"))

                val Musicdisplay = Integer.parseInt(ConstantData.music) * intLevel / 100
                txtMusic.setText(Musicdisplay.toString() + " h")
                list.add(ListItem(getString(R.string.Music), R.drawable.music, Musicdisplay.toString() + " h"))

                val Videodisplay = (Integer.parseInt(ConstantData.video) * intLevel / 100)
                Log.e("Videodisplay", "" + ConstantData.video)
                Log.e("intLevel", "" + intLevel)
                list.add(ListItem(getString(R.string.Video), R.drawable.video, Videodisplay.toString() + " h"))
                txtVideo.setText(Videodisplay.toString() + " h")
            }


            // Runs after the ConstantData block, so when saved details exist their values
            // overwrite the text views and replace that block's rows in the list.
            if (strbattery_details != "") {
                list.clear()

                // Each of standbytime, talktime, internet, music, video and later batterymAH must
                // be present as integer text in the saved JSON, since Integer.parseInt throws
                // NumberFormatException for null or non-numeric input.
                get_battery_details = gson.fromJson(strbattery_details, Battery_Details::class.java)

                intLevel = ConstantData.btInfo_Data.level
                Log.e("intLevel", "" + intLevel)


                // Same scaling as the ConstantData block, only with the saved full-charge hours as
                // the base.
                val standbydisplay = Integer.parseInt(get_battery_details!!.standbytime) * intLevel / 100
                txtstandby.setText(standbydisplay.toString() + " h")
                list.add(ListItem(getString(R.string.Stand_By_Time), R.drawable.stand_by_time, standbydisplay.toString() + " h"))

                val phonedisplay = Integer.parseInt(get_battery_details!!.talktime) * intLevel / 100
                txtphone.setText(phonedisplay.toString() + " h")
                list.add(ListItem(getString(R.string.Phone_And_SMS), R.drawable.phone_icon, phonedisplay.toString() + " h"))


                val Networkdisplay = Integer.parseInt(get_battery_details!!.internet) * intLevel / 100
                txtNetwork.setText(Networkdisplay.toString() + " h")
                list.add(ListItem(getString(R.string.Network), R.drawable.internet, Networkdisplay.toString() + " h"))


                val Musicdisplay = Integer.parseInt(get_battery_details!!.music) * intLevel / 100
                txtMusic.setText(Musicdisplay.toString() + " h")
                list.add(ListItem(getString(R.string.Music), R.drawable.music, Musicdisplay.toString() + " h"))


                val Videodisplay = (Integer.parseInt(get_battery_details!!.video) * intLevel / 100)
                Log.e("Videodisplay", "" + ConstantData.video)
                Log.e("intLevel", "" + intLevel)
                txtVideo.setText(Videodisplay.toString() + " h")
                list.add(ListItem(getString(R.string.Video), R.drawable.video, Videodisplay.toString() + " h"))


            }



            // The tables are keyed by the integer code turned into a string, so health 2 is looked
            // up as "2"; a code without an entry gives null here.
            val inthealth = ConstantData.btInfo_Data.health
            val strhealth: String? = ConstantData.bat_health_hashTable.get("" + inthealth)

            /*-----------------------Temperture --------------------*/
            val Temperature = ConstantData.btInfo_Data.temperature
            // The reading is divided by ten, so 312 becomes 31.2 and shows as "31.2℃"; going
            // through toString and parseFloat accepts an integer reading.
            val fltTemperature: Float = java.lang.Float.parseFloat(Temperature.toString()) / 10
            val strTemperature: String = fltTemperature.toString() + "\u2103"

            /*------------------voltage------------------------*/
            val intvoltage = ConstantData.btInfo_Data.voltage
            // Shown unscaled with a unit suffix, so 4123 becomes "4123mV".
            val strtvoltage: String = intvoltage.toString() + "mV"

            val strtechonlogy = ConstantData.btInfo_Data.technology



            ////////////////battery current percentage
            val intLevel = ConstantData.btInfo_Data.level





            val intstatus = ConstantData.btInfo_Data.status
            val strstatus: String? = ConstantData.bat_status_hashTable.get("" + intstatus)


            val intplugged = ConstantData.btInfo_Data.plugged
            val strplugged: String? = ConstantData.bat_plugged_hashTable.get("" + intplugged)

            /*-----------calulate mAH------**/
            var calulatemAH: String = "Unknown mAH"
            // Capacity left is full capacity times percent over 100 with integer division: "3000"
            // at level 40 gives 120000/100 = 1200, shown as "1200mAH". When neither source has a
            // value, the text stays "Unknown mAH".
            if (ConstantData.batterymAH != null) {
                calulatemAH = (Integer.parseInt(ConstantData.batterymAH) * intLevel / 100).toString() + "mAH"

            }

            // Comes after the ConstantData branch, so a saved batterymAH always wins over
            // ConstantData.batterymAH.
            if (!strbattery_details.equals("", ignoreCase = true)) {
                get_battery_details = gson.fromJson(strbattery_details, Battery_Details::class.java)
                calulatemAH = (Integer.parseInt(get_battery_details!!.batterymAH) * intLevel / 100).toString() + "mAH"

            }



            // These seven rows are added after the usage rows, so the grid shows the five time
            // estimates first. When there is no standbytime and no saved JSON, these seven rows
            // are the whole list.
            list.add(ListItem(getString(R.string.Current_Battery), R.drawable.current_battery_icon_32x32, calulatemAH))
            // The health, technology, status and plugged values are forced with !!, so each lookup
            // must find its key and technology must be set, or a NullPointerException is thrown
            // here.
            list.add(ListItem(getString(R.string.Health), R.drawable.health, strhealth!!))
            list.add(ListItem(getString(R.string.Temperature), R.drawable.temperature_icon_32x32, strTemperature))
            list.add(ListItem(getString(R.string.Voltage), R.drawable.voltage_icon_32x32, strtvoltage))
            list.add(ListItem(getString(R.string.Technology), R.drawable.technology, strtechonlogy!!))
            list.add(ListItem(getString(R.string.Status), R.drawable.status_uncharge_icon, strstatus!!))
            list.add(ListItem(getString(R.string.Plugged), R.drawable.plug_32, strplugged!!))


        }
        // The status page writes the readings into text views only and adds nothing to list.
        if (mCurrentPage == 2) {
            linearLayout = inflater!!.inflate(R.layout.betterystatus, container, false)


            val llhealth = linearLayout.findViewById<LinearLayout>(R.id.llhealth)
            val llcurrentbattery = linearLayout.findViewById<LinearLayout>(R.id.llcurrentbattery)
            val lltempture = linearLayout.findViewById<LinearLayout>(R.id.lltempture)
            val llvoltage = linearLayout.findViewById<LinearLayout>(R.id.llvoltage)
            val lltechonlogy = linearLayout.findViewById<LinearLayout>(R.id.lltechnology)
            val llstatus = linearLayout.findViewById<LinearLayout>(R.id.llstatus)
            val llplugged = linearLayout.findViewById<LinearLayout>(R.id.llplugged)
            val imgstatus = linearLayout.findViewById<ImageView>(R.id.imgstatus)

            val lblhealth = linearLayout.findViewById<TextView>(R.id.lblhealth)
            val lblcurrentbattery = linearLayout.findViewById<TextView>(R.id.lblcurrentbattery)
            val lbltemperature = linearLayout.findViewById<TextView>(R.id.lbltemperature)
            val lblvoltage = linearLayout.findViewById<TextView>(R.id.lblvoltage)
            val lbltechonlogy = linearLayout.findViewById<TextView>(R.id.lbltechonlogy)
            val lblstatus = linearLayout.findViewById<TextView>(R.id.lblstatus)
            val lblplugged = linearLayout.findViewById<TextView>(R.id.lblplugged)

            val txthealth = linearLayout.findViewById<TextView>(R.id.txthealth)
            val txtcrntbattery = linearLayout.findViewById<TextView>(R.id.txtcrntbattery)
            val txttemperature = linearLayout.findViewById<TextView>(R.id.txttemperature)
            val txtvoltage = linearLayout.findViewById<TextView>(R.id.txtvoltage)
            val txttechonlogy = linearLayout.findViewById<TextView>(R.id.txttechonlogy)
            val txtstatus = linearLayout.findViewById<TextView>(R.id.txtstatus)
            val txtplugged = linearLayout.findViewById<TextView>(R.id.txtplugged)



            // The flag is compared as a size tier: above 2, each row gets 10 pixels of padding at
            // top and bottom; above 3, the labels and values also get the text18size dimension.
            // For example, flag 3 gets padding only, and flag 4 gets both.
            if (ConstantData.devicesize_flag > 2) {
                llhealth.setPadding(0, 10, 0, 10)
                llcurrentbattery.setPadding(0, 10, 0, 10)
                lltempture.setPadding(0, 10, 0, 10)
                llvoltage.setPadding(0, 10, 0, 10)
                lltechonlogy.setPadding(0, 10, 0, 10)
                llstatus.setPadding(0, 10, 0, 10)
                llplugged.setPadding(0, 10, 0, 10)


                // The mainActivity!! dereferences rely on onCreate or the Activity constructor
                // having set mainActivity before the view is built.
                if (ConstantData.devicesize_flag > 3) {

                    // getDimension returns the resource value converted to pixels, so it is set
                    // as a pixel size.
                    lblhealth.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity!!.resources.getDimension(R.dimen.text18size))
                    lblcurrentbattery.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity!!.resources.getDimension(R.dimen.text18size))
                    lbltemperature.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity!!.resources.getDimension(R.dimen.text18size))
                    lblvoltage.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity!!.resources.getDimension(R.dimen.text18size))
                    lbltechonlogy.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity!!.resources.getDimension(R.dimen.text18size))
                    lblstatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity!!.resources.getDimension(R.dimen.text18size))
                    lblplugged.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity!!.resources.getDimension(R.dimen.text18size))


                    txthealth.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity!!.resources.getDimension(R.dimen.text18size))
                    txtcrntbattery.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity!!.resources.getDimension(R.dimen.text18size))
                    txttemperature.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity!!.resources.getDimension(R.dimen.text18size))
                    txtvoltage.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity!!.resources.getDimension(R.dimen.text18size))
                    txttechonlogy.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity!!.resources.getDimension(R.dimen.text18size))
                    txtstatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity!!.resources.getDimension(R.dimen.text18size))
                    txtplugged.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity!!.resources.getDimension(R.dimen.text18size))


                }
            }



            /*------------------------Health -------------------------*/
            val inthealth = ConstantData.btInfo_Data.health
            val strhealth: String? = ConstantData.bat_health_hashTable.get("" + inthealth)

            /*-----------------------Temperture --------------------*/
            val Temperature = ConstantData.btInfo_Data.temperature
            val fltTemperature: Float = java.lang.Float.parseFloat(Temperature.toString()) / 10
            val strTemperature: String = fltTemperature.toString() + "\u2103"

            /*------------------voltage------------------------*/
            val intvoltage = ConstantData.btInfo_Data.voltage
            val strtvoltage: String = intvoltage.toString() + "mV"

            val strtechonlogy = ConstantData.btInfo_Data.technology

            ////////////////battery current percentage
            val intLevel = ConstantData.btInfo_Data.level

            val intstatus = ConstantData.btInfo_Data.status
            val strstatus: String? = ConstantData.bat_status_hashTable.get("" + intstatus)

            // The nullable equals extension returns false for a null status, so an unknown status
            // code shows the uncharge icon; "Charging" matches as well as "CHARGING".
            if (strstatus.equals("CHARGING", ignoreCase = true) || strstatus.equals("FULL", ignoreCase = true)) {
                imgstatus.setImageResource(R.drawable.status_charge_icon)
            } else {
                imgstatus.setImageResource(R.drawable.status_uncharge_icon)
            }




            val intplugged = ConstantData.btInfo_Data.plugged
            val strplugged: String? = ConstantData.bat_plugged_hashTable.get("" + intplugged)

            /*-----------calulate mAH------**/
            var calulatemAH: String = "Unknown mAH"
            // The placeholder is written first, and each later source overwrites it in turn, so
            // the saved JSON has the last word when present.
            txtcrntbattery.text = calulatemAH
            if (ConstantData.batterymAH != null) {
                calulatemAH = (Integer.parseInt(ConstantData.batterymAH) * intLevel / 100).toString() + "mAH"
                txtcrntbattery.text = calulatemAH
            }

            if (!strbattery_details.equals("", ignoreCase = true)) {
                get_battery_details = gson.fromJson(strbattery_details, Battery_Details::class.java)

                calulatemAH = (Integer.parseInt(get_battery_details!!.batterymAH) * intLevel / 100).toString() + "mAH"
                txtcrntbattery.text = calulatemAH
            }



            // Unlike page 1, these values are assigned without !!, so a missing table entry does
            // not throw here.
            txthealth.text = strhealth
            txttemperature.text = strTemperature
            txtvoltage.text = strtvoltage
            txttechonlogy.text = strtechonlogy
            txtstatus.text = strstatus
            txtplugged.text = strplugged



        }

        // Both layouts must contain a RecyclerView with id rv. GridLayoutManager with span count 4
        // lays the rows out in four columns; on page 2 the Adapter gets the empty list.
        val rv = linearLayout!!.findViewById<RecyclerView>(R.id.rv)
        rv.setLayoutManager(GridLayoutManager(context, 4))
        rv.setAdapter(Adapter(list));



        // Return the Layout
        return linearLayout


    }
}
