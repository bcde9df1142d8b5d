/*
 * Shows a full-height bottom-sheet dialog with a map of orders as numbered, status-coloured
 * markers, joined in list order by straight lines. The orders and a date travel through the
 * fragment arguments that newInstance sets. onViewCreated sets the date title, expands the sheet,
 * requests the map and wires the close tap. Drawing waits until the map arrives asynchronously,
 * because mGoogleMap is set only in setGoogleMap. After the markers are added, the camera is
 * fitted to their bounds from a posted runnable.
 */
package app.routemap

import android.graphics.Bitmap
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.maps.android.ui.IconGenerator
import com.pelnero.datacore.data.model.CustomerInfo
import com.pelnero.sylavex.databinding.DialogTasksRouteBinding
import app.analytics3.RoutePageAnalytics
import app.base2.BaseBottomSheetFragment
import app.common.CommonUtils
import app.driver.model.OrderItem
import app.resources.ColorIds
import app.resources.ColorRes2
import app.resources.DrawableRes2
import app.resources.ResId
import app.resources.ResLayout
import app.resources.StringIds
import app.resources.StringRes2
import app.time4.DateOnly
import dialog2.TextFormatter

class RouteMapDialog : BaseBottomSheetFragment<DialogTasksRouteBinding>() {

    companion object Factory {

        private const val ORDERS = "ORDERS"

        private const val DATE = "DATE"

        /**
         * Both values are read back under the same keys by getOrders and getDate.
         */
        fun newInstance(orders: ArrayList<OrderItem>, date: DateOnly): RouteMapDialog {
            val arguments = bundleOf(ORDERS to orders, DATE to date)
            return RouteMapDialog().apply { this.arguments = arguments }
        }
    }

    /**
     * Assigned only in setGoogleMap, and every method that uses it is reached only from there, so
     * it is never read before the map is ready.
     */
    private lateinit var mGoogleMap: GoogleMap

    override val bindingInflater = BindingInflater

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, ColorIds.accentColor)
        RoutePageAnalytics.viewedSequencedRoutePage(requireContext())
    }

    override fun onDestroy() {
        // Logged before super.onDestroy, while requireContext still has an attached context,
        // pairing with the viewed event sent from onCreate.
        RoutePageAnalytics.closedSequencedRoutePage(requireContext())
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showDateTitle()
        expandSheetAndConfigure()
        initMap()
        setupClickListeners()
    }

    private fun setGoogleMap(googleMap: GoogleMap) {
        this.mGoogleMap = googleMap
        // Hides the map toolbar that would otherwise appear when a marker is tapped.
        this.mGoogleMap.uiSettings.setMapToolbarEnabled(false)
        drawRoute()
    }

    private fun drawRoute() {
        val orders = getOrders()
        val boundsBuilder = LatLngBounds.Builder()
        // Guards build(), which throws when no point was included, for example when every order is
        // null or lacks a sequence or coordinates.
        var hasBoundsPoint = false
        orders?.forEachIndexed { index, currentOrder ->
            val orderMarker = addOrderMarker(currentOrder, index == 0)
            orderMarker?.let { boundsBuilder.include(it.position); hasBoundsPoint = true }
            // Connect each stop to the next one
            if (index != orders.size - 1) {
                // Lines join neighbouring list entries, so a null order or one without coordinates
                // drops both its incoming and outgoing line. For example, with orders A, null, C,
                // no line is drawn at all.
                addRouteLine(currentOrder?.customer, orders[index + 1]?.customer)
            }
        }
        if (!hasBoundsPoint) return
        val bounds = boundsBuilder.build()
        fitBounds(bounds)
    }

    private fun addOrderMarker(order: OrderItem?, isFirst: Boolean): Marker? {
        if (order == null) return null
        val counterId: Int
        val counterTintId: Int
        // Any other status string, including null, falls to the default badge and route colour.
        when (order.currentStatus) {
            "delivered" -> {
                counterId = DrawableRes2.counterDelivered
                counterTintId = ColorRes2.statusTextColor
            }
            "cancelled" -> {
                counterId = DrawableRes2.counterCancelled
                counterTintId = ColorRes2.statusTextColor
            }
            else -> {
                counterId = DrawableRes2.counterDefault
                counterTintId = ColorRes2.routeColor
            }
        }
        // An order without a sequence number gets no marker and adds nothing to the camera bounds.
        val counter = order.sequence ?: return null
        val counterIcon = createCountIcon(counterId, counterTintId, counter)
        val icon = if (isFirst) createMarkerIcon(order, counterIcon) else counterIcon
        val markerOptions = MarkerOptions()
            .flat(true)
            .icon(BitmapDescriptorFactory.fromBitmap(icon))
            .anchor(0.5F, 0.96F)
        return markerOptions.position(
            LatLng(
                order.customer?.lat ?: return null,
                order.customer?.lng ?: return null
            )
        ).run { mGoogleMap.addMarker(this) }
    }

    /**
     * Renders the count in a styled TextView and hands it to IconGenerator, which draws it over
     * the same background drawable and returns the bitmap.
     */
    private fun createCountIcon(@DrawableRes withBg: Int, @ColorRes color: Int, count: Int): Bitmap {
        return TextView(hostContext).apply {
            setBackgroundResource(withBg)
            setTextColor(ContextCompat.getColor(hostContext, color))
            textAlignment = TextView.TEXT_ALIGNMENT_CENTER
            setElegantTextHeight(true)
            typeface = ResourcesCompat.getFont(hostContext, StringIds.messageRes)
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16F)
            text = count.toString()
        }.run {
            IconGenerator(hostContext).apply { setContentView(this@run) }
        }.run {
            setBackground(ContextCompat.getDrawable(hostContext, withBg))
            setTextAppearance(ColorIds.primaryColor)
            makeIcon()
        }
    }

    private fun addRouteLine(fromCustomer: CustomerInfo?, toCustomer: CustomerInfo?) {
        // Either endpoint lacking latitude or longitude means this segment is simply not drawn.
        if (fromCustomer?.lat == null) return
        if (fromCustomer.lng == null) return
        val from = LatLng(fromCustomer.lat!!, fromCustomer.lng!!)
        if (toCustomer?.lat == null) return
        if (toCustomer.lng == null) return
        val to = LatLng(toCustomer.lat!!, toCustomer.lng!!)
        PolylineOptions()
            .add(from, to)
            .width(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3F, hostContext.resources.displayMetrics))
            .color(ContextCompat.getColor(hostContext, ColorRes2.routeColor))
            .run { mGoogleMap.addPolyline(this) }
    }

    private fun createMarkerIcon(order: OrderItem?, counterIcon: Bitmap): Bitmap {
        val context = hostContext
        // A null order falls through to the route colour, the same as an unknown status.
        val tintColorRes = when (order?.currentStatus) {
            "delivered" -> ColorRes2.deliveredColor
            "cancelled" -> ColorRes2.cancelledColor
            else -> ColorRes2.routeColor
        }
        val tintColor = ContextCompat.getColorStateList(context, tintColorRes)
        // Inflated without a parent because this view is only rasterised into a bitmap, never
        // shown.
        val markerLayout = layoutInflater.inflate(ResLayout.markerLayout, null, false).apply {
            findViewById<ImageView>(ResId.markerImage).setImageBitmap(counterIcon)
            findViewById<ImageView>(ResId.tintImage).imageTintList = tintColor
            findViewById<TextView>(ResId.countText).backgroundTintList = tintColor
        }
        return IconGenerator(hostContext)
            .apply { setContentView(markerLayout) }
            .apply { setBackground(null) }
            .run { makeIcon() }
    }

    private fun expandSheetAndConfigure() {
        // Returns silently if the dialog or its sheet view is not available.
        val bottomSheet = dialog?.findViewById<View>(ResId.bottomSheet) ?: return
        BottomSheetBehavior.from(bottomSheet).apply {
            // Skipping the collapsed state and disabling drag keeps the sheet fully open; the logo
            // tap is the way to close it.
            skipCollapsed = true
            isDraggable = false
        }.run {
            expandBottomSheet()
        }
    }

    private fun initMap() {
        (childFragmentManager.findFragmentById(ResId.mapFragment) as SupportMapFragment)
            .getMapAsync { setGoogleMap(it) }
    }

    private fun showDateTitle() {
        val date = getDate() ?: return
        // The first matching range wins, checked in the order today, this week, this month. So a
        // date earlier this week shows the week label rather than the month label.
        val period = when {
            date.isToday() -> getString(StringRes2.today)
            date.isThisWeek() -> getString(StringRes2.thisWeek)
            date.isThisMonth() -> getString(StringRes2.thisMonth)
            else -> TextFormatter.format(
                date.format(
                    format = "dd MMMM",
                    locale = CommonUtils.currentLocale(hostContext)
                )
            )
        }
        binding.titleText.text = getString(StringRes2.dateTitle, period)
    }

    private fun setupClickListeners() = with(binding) {
        logoImage.setOnClickListener { dismiss() }
    }

    private fun fitBounds(bounds: LatLngBounds) {
        // Posted so the container has been laid out first, because newLatLngBounds with padding
        // fails while the map has no size.
        binding.fragmentContainer.post {
            val xyPadding = CommonUtils.dpToPx(hostContext, 120)
            val yOffset = CommonUtils.dpToPx(hostContext, -55)
            // Fits all markers with 120dp padding, then scrolls by minus 55dp vertically, which
            // moves the camera up so the markers sit lower on screen.
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, xyPadding))
            mGoogleMap.moveCamera(CameraUpdateFactory.scrollBy(0F, yOffset.toFloat()))
        }
    }

    private fun getOrders(): List<OrderItem?>? {
        // Returns null when there are no arguments; entries inside may be null, and the drawing
        // code skips them.
        return arguments?.getParcelableArrayList(ORDERS)
    }

    /**
     * Null when the date is missing, in which case showDateTitle leaves the title text unchanged.
     */
    private fun getDate(): DateOnly? = arguments?.getSerializable(DATE) as DateOnly?
}
