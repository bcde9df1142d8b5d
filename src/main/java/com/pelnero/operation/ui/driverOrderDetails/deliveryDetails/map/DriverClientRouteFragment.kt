/*
 * Shows a driver and a customer on a Google map: a range circle and balloon marker at the
 * customer, a rotated driver marker, and a dashed curved line between them. The map arrives
 * asynchronously, so setCustomerLocation stores its arguments and draws only once mGoogleMap is
 * assigned in the map-loaded callback, which also replays any stored customer location and
 * subscribes to Location events on RxBus. In alert mode the circle, line and balloon turn red and
 * a red overlay fades in and out. Each driver update redraws its marker and route and refits the
 * camera around both markers and the customer circle.
 */
package com.pelnero.operation.ui.driverOrderDetails.deliveryDetails.map

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import base.BaseFragment
import bus.RxBus
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.Dash
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.maps.model.GroundOverlayOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PatternItem
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.SphericalUtil
import com.google.maps.android.ui.IconGenerator
import com.pelnero.operation.R
import com.pelnero.operation.databinding.FragmentDriverClientRouteBinding
import io.reactivex.rxjava3.disposables.Disposable
import org.koin.androidx.viewmodel.ext.android.viewModel
import routemap.DriverClientRouteViewModel
import utils.DisplayUtils
import utils.LocationUtils
import kotlin.math.sqrt

class DriverClientRouteFragment :
    BaseFragment<DriverClientRouteViewModel, FragmentDriverClientRouteBinding>() {

    /**
     * Assigned only inside the map-loaded callback; every drawing path checks isInitialized or
     * runs after a check, because touching it earlier throws.
     */
    private lateinit var mGoogleMap: GoogleMap
    /**
     * Kept so a customer location set before the map loads can be drawn once it does.
     */
    private lateinit var mCustomerLatLng: LatLng
    private var customerMarker: Marker? = null
    private var rangeCircle: Circle? = null
    private var pulseOverlay: GroundOverlay? = null
    private var pulseAnimator: ValueAnimator? = null
    /**
     * Selects red colors, the alert balloon and the pulsing overlay for everything drawn after
     * setCustomerLocation stores it.
     */
    private var isAlert: Boolean = false
    private var driverMarker: Marker? = null
    private var routePolyline: Polyline? = null
    private var locationSubscription: Disposable? = null

    override val bindingInflater
        get() = FragmentDriverClientRouteBinding::inflate

    override val viewModel: DriverClientRouteViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(::setupMap)

        setupViews()
    }

    private fun setupViews() {

    }

    override fun onDestroyView() {
        locationSubscription?.dispose()
        pulseAnimator?.cancel()
        super.onDestroyView()
    }

    override fun onDestroy() {
        locationSubscription?.dispose()
        super.onDestroy()
    }

    @SuppressLint("PotentialBehaviorOverride")
    private fun setupMap(map: GoogleMap) {
        map.setOnMapLoadedCallback {
            mGoogleMap = map

            // Returning true consumes marker taps, so the map skips its default tap behavior of
            // centering the marker and opening an info window.
            mGoogleMap.setOnMarkerClickListener {
                true
            }

            if (::mCustomerLatLng.isInitialized) {
                setCustomerLocation(mCustomerLatLng, isAlert)
            }

            // Location updates start only after the map has loaded, so onLocationChanged never
            // reaches a map that is unset.
            startLocationUpdates()
        }
    }

    /**
     * Can be called before or after the map loads; it always stores the values, and draws only
     * when mGoogleMap is set.
     */
    fun setCustomerLocation(customerLatLng: LatLng, isAlert: Boolean) {
        this.isAlert = isAlert
        this.mCustomerLatLng = customerLatLng

        if (::mGoogleMap.isInitialized) {
            // Clearing removes every shape, including the driver marker and route, which is why a
            // fresh current location is requested below to redraw the driver.
            mGoogleMap.clear()

            if (isAlert) {
                createPulseOverlay()
                startPulseAnimation()
            } else {
                stopPulseAnimation()
            }

            drawCustomerCircleAndMarker(customerLatLng)

            LocationUtils.getCurrentLocation(safeContext, { location: Location ->
                if (bindingOrNull != null) {
                    updateDriverMarker(location)
                }
            })
        }
    }

    private fun startLocationUpdates() {
        // Disposing first keeps a repeated map load from stacking a second subscription; both
        // destroy callbacks dispose it too.
        locationSubscription?.dispose()
        locationSubscription = RxBus.listen(Location::class.java).subscribe({ onLocationChanged(it) }) { it.printStackTrace() }
    }

    private fun onLocationChanged(location: Location) {
        // Check if the location has actually changed
        if (driverMarker?.position?.latitude != location.latitude || driverMarker?.position?.longitude != location.longitude) {
            // Live updates only move a driver marker that setCustomerLocation has already placed;
            // until then they are ignored.
            if (::mGoogleMap.isInitialized && driverMarker != null) {
                // Clear existing driver marker and route
                clearDriverMarkerAndRoute()
                // Update driver marker with new location
                updateDriverMarker(location)
            }
        }
    }

    private fun updateDriverMarker(location: Location) {
        driverMarker?.remove()
        routePolyline?.remove()

        // A flat marker anchored at its center turns with the map, and its rotation is the device
        // bearing in degrees, so the icon points the way the driver is moving.
        driverMarker = mGoogleMap.addMarker(
            MarkerOptions()
                .flat(true)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_driver))
                .anchor(0.5f, 0.5f)
                .position(
                    LatLng(
                        location.latitude,
                        location.longitude
                    )
                )
                .rotation(
                    location.bearing
                )
        )

        // Requires the customer marker to be drawn first; the non-null assertions throw if
        // updateDriverMarker runs before drawCustomerCircleAndMarker. A ratio of 0.3 makes the arc
        // bulge 30% of half the distance.
        drawRoute(customerMarker?.position!!, driverMarker?.position!!, 0.3)

        fitCameraToBounds()
    }

    private fun clearDriverMarkerAndRoute() {
        driverMarker?.remove()
        routePolyline?.remove()
    }

    private fun drawCustomerCircleAndMarker(customerLocation: LatLng) {
        val circle = CircleOptions()
            .radius(viewModel.getCustomerRangeRadius())
            .fillColor(ContextCompat.getColor(safeContext, R.color.customerRangeFillColor))
            .strokeColor(ContextCompat.getColor(safeContext, if (isAlert) R.color.colorBrightRed else R.color.colorMapTrack))
            .strokeWidth(2f)
            .center(customerLocation)

        val marker = MarkerOptions()
            .icon(createMarkerIcon())
            .anchor(0.5f, 0.96f)
            .position(customerLocation)

        rangeCircle = mGoogleMap.addCircle(circle)
        customerMarker = mGoogleMap.addMarker(marker)
    }

    private fun startPulseAnimation() {
        pulseAnimator?.cancel()
        pulseOverlay?.let { overlay ->
            pulseAnimator = ValueAnimator.ofFloat(0.8f, 1f, 0.8f).apply {
                addUpdateListener { animation ->
                    overlay.transparency = animation.animatedValue as Float
                }
                repeatCount = ValueAnimator.INFINITE
                duration = 1000
                start()
            }
        }
    }

    private fun createPulseOverlay() {
        // Fills a bitmap the size of the fragment's root view with solid red; it is placed with
        // the largest float width and height and starts at 0.9 transparency until the animator
        // takes over.
        val pulseBitmap =
            Bitmap.createBitmap(binding.root.width, binding.root.height, Bitmap.Config.ARGB_8888).also { bitmap ->
                Canvas(bitmap).drawColor(
                    ContextCompat.getColor(
                        safeContext,
                        R.color.colorBrightRed
                    )
                )
            }

        pulseOverlay = mGoogleMap.addGroundOverlay(
            GroundOverlayOptions()
                .image(BitmapDescriptorFactory.fromBitmap(pulseBitmap))
                .transparency(0.9F)
                .position(mCustomerLatLng, Float.MAX_VALUE, Float.MAX_VALUE)
                .clickable(false)
        )
    }

    private fun stopPulseAnimation() {
        // After mGoogleMap.clear() the overlay is already gone from the map; removing it again
        // here only matters when the map was not cleared.
        pulseAnimator?.cancel()
        pulseOverlay?.remove()
    }

    private fun createMarkerIcon(): BitmapDescriptor {
        // Builds the balloon from a layout, swaps icon and text by alert state, then IconGenerator
        // renders the view to a bitmap with no frame around it.
        val baseView = layoutInflater.inflate(R.layout.view_map_info_baloon, null, false)

        baseView.findViewById<ImageView>(R.id.ivNumberPin).apply {
            setImageResource(if (isAlert) R.drawable.ic_customer_marker_alert else R.drawable.ic_customer_marker)

            (layoutParams as LinearLayout.LayoutParams?)?.topMargin = 0
        }

        val tintList = ContextCompat.getColorStateList(safeContext, R.color.colorSemiDarkBlack)

        baseView.findViewById<ImageView>(R.id.ivBalloonTriangle).imageTintList = tintList

        baseView.findViewById<TextView>(R.id.tvBalloonBody).apply {
            backgroundTintList = tintList
            setText(if (isAlert) R.string.map_baloon_out_customer else R.string.map_baloon_in_customer)
        }

        val customMarkerIcon = IconGenerator(safeContext).apply {
            setContentView(baseView)
            setBackground(null)
        }

        return BitmapDescriptorFactory.fromBitmap(customMarkerIcon.makeIcon())
    }

    private fun fitCameraToBounds() {
        // Returns early until a driver marker exists, so the bounds always contain at least both
        // markers.
        if (driverMarker?.position == null) {
            return
        }

        val mapCenter = customerMarker?.position
        val radius = viewModel.getCustomerRangeRadius()

        // Calculate the NorthEast and SouthWest points
        val northEast = SphericalUtil.computeOffset(mapCenter, sqrt(2.0) * radius, 45.0)
        // Offsetting radius times √2 at 45° and 225° reaches the corners of the square that
        // encloses the circle: with a 100 m radius each corner is about 141 m away, 100 m north
        // and 100 m east, or the same to the south-west.
        val southWest = SphericalUtil.computeOffset(mapCenter, radius * sqrt(2.0), 225.0)

        val bounds = LatLngBounds.Builder()

        bounds.apply {
            include(driverMarker?.position!!)
            include(customerMarker?.position!!)
            include(northEast)
            include(southWest)
        }

        // Move the camera once the view has been laid out
        binding.mapContainer.post {
            val padding = DisplayUtils.dpToPx(safeContext, 120)
            val cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds.build(), padding)

            mGoogleMap.moveCamera(cameraUpdate)
        }
    }

    /**
     * Draws a circular arc from start to end whose bulge is offsetRatio times half the chord. For
     * 1000 m and 0.3, the radius is 1.09×500/0.6 ≈ 908 m, the center lies 0.91×500/0.6 ≈ 758 m
     * from the midpoint, and 908 − 758 = 150 m = 0.3×500 is the bulge.
     */
    private fun drawRoute(start: LatLng, end: LatLng, offsetRatio: Double) {
        val distance = SphericalUtil.computeDistanceBetween(start, end)

        val bearing = SphericalUtil.computeHeading(start, end)

        val midPoint = SphericalUtil.computeOffset(start, distance * 0.5, bearing)

        // Radius of the arc through both points
        val newRadius = (1 + offsetRatio * offsetRatio) * distance * 0.5 /
                (2 * offsetRatio)

        // Distance from the midpoint to the arc's center
        val newDistance = (1 - offsetRatio * offsetRatio) * distance * 0.5 /
                (2 * offsetRatio)

        // Headings above 40° put the arc's center 90° clockwise from the chord and any other
        // heading 90° counterclockwise, which picks the side the arc bulges to.
        val newRadiusBearing = if (bearing > 40) bearing + 90 else bearing - 90

        val radiusMiddle = SphericalUtil.computeOffset(
            midPoint,
            newDistance,
            newRadiusBearing
        )

        val points = mutableListOf<LatLng>()
        val numPoints = 150

        val startAngle = SphericalUtil.computeHeading(radiusMiddle, start)
        val endAngle = SphericalUtil.computeHeading(radiusMiddle, end)
        // Splits the sweep between the two headings from the arc center into 150 equal steps; the
        // loop emits steps 0 to 149, starting exactly at start.
        val angleIncrement = (endAngle - startAngle) / numPoints

        for (i in 0 until numPoints) {
            val currentAngle = i * angleIncrement + startAngle
            val arcPoint =
                SphericalUtil.computeOffset(radiusMiddle, newRadius, currentAngle)
            points.add(arcPoint)
        }

        val dashPattern = listOf<PatternItem>(
            Dash(30f),
            Gap(20f)
        )

        val polyline = PolylineOptions().apply {
            for (point in points) {
                add(point)
            }

            width(10f)

            color(ContextCompat.getColor(safeContext, if (isAlert) R.color.colorBrightRed else R.color.colorMapTrack))

            // geodesic(false) draws straight screen segments between the precomputed points, so
            // the curve comes only from the arc computed above.
            geodesic(false)

            pattern(dashPattern)
        }

        routePolyline = mGoogleMap.addPolyline(polyline)
    }

    companion object
}
