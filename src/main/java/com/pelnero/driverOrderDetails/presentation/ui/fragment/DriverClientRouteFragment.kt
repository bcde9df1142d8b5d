/*
 * Shows a map centred on a customer location, with an optional night tint that pulses, an optional
 * approach circle, and a car marker joined to the customer by a dashed curved route. onViewCreated
 * asks for the map asynchronously, and onMapReady stores it only after the map has loaded. It then
 * replays the last state saved by updateCustomerLocation, so callers may push a location before
 * the map exists. updateCustomerLocation clears the map and rebuilds everything. When the circle
 * is on, it also starts location feeds, and each fix replaces the driver marker and route and then
 * refits the camera. The marker, polyline and overlay fields are kept so that each redraw can
 * remove the previous objects.
 */
package com.pelnero.driverOrderDetails.presentation.ui.fragment

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.base2.BaseViewModelFragment
import app.bitmap.setGone
import app.common.CommonUtils
import app.events.EventBus
import app.location.LocationHelper
import app.orderpickup.DriverTrackingRadius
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
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.Polyline
import com.google.maps.android.SphericalUtil
import com.google.maps.android.ui.IconGenerator
import com.pelnero.driverOrderDetails.R
import com.pelnero.driverOrderDetails.databinding.FragmentDriverClientRouteBinding
import io.reactivex.disposables.Disposable
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.math.sqrt

/**
 * Binds the layout through bindingInflater, and reads only approachRadius from the view model, as
 * a distance in metres for the circle and the camera bounds.
 */
class DriverClientRouteFragment : BaseViewModelFragment<
        DriverTrackingRadius, FragmentDriverClientRouteBinding
        >() {

    override val viewModel: DriverTrackingRadius by viewModel()

    // Assigned only inside the map-loaded callback, so drawing helpers must run after that
    // callback has set it.
    private lateinit var mGoogleMap: GoogleMap
    // Kept so that later driver updates can read the customer position and remove the old marker
    // and route.
    private var customerMarker: Marker? = null
    private var driverMarker: Marker? = null
    private var routePolyline: Polyline? = null
    // Saved even before the map is ready, so onMapReady can replay the last requested state.
    private lateinit var mCustomerLatLng: LatLng

    private var nightMode: Boolean = false
    private var showAccuracyCircle: Boolean = false
    private var accuracyCircle: Circle? = null

    private var pulseOverlay: GroundOverlay? = null
    private var pulseAnimator: ValueAnimator? = null

    private var disposable: Disposable? = null

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentDriverClientRouteBinding =
        FragmentDriverClientRouteBinding::inflate

    // ===================== PUBLIC UPDATE =====================
    fun updateCustomerLocation(
        customerLatLng: LatLng,
        isNight: Boolean?,
        showCircle: Boolean
    ) {
        // A null isNight keeps the previous mode, which lets the replay from onMapReady pass the
        // stored value unchanged.
        if (isNight != null) {
            nightMode = isNight
        }
        mCustomerLatLng = customerLatLng
        showAccuracyCircle = showCircle

        // Before the map has loaded, only the state is stored, and onMapReady calls this method
        // again later.
        if (::mGoogleMap.isInitialized) {
            // clear removes every marker, circle, overlay and polyline, so all of them are redrawn
            // below.
            mGoogleMap.clear()

            // The tint overlay is added before the customer marker, so the marker is drawn after
            // it.
            if (nightMode) {
                addPulseOverlay()
                startPulseAnimation()
            } else {
                stopPulse()
            }

            addCustomerMarker(customerLatLng)

            // Driver tracking has two sources. EventBus fixes go through updateDriverLocation,
            // which ignores them until a driver marker exists. LocationHelper fixes call
            // updateDriverMarker directly, so they can create the first marker.
            if (showCircle) {
                startLocationUpdates()
                val locationHelper: LocationHelper = LocationHelper(
                    hostContext
                )
                // The binding check skips drawing for fixes that arrive after the view is gone.
                locationHelper.requestLocationUpdates({ location ->
                    if (
                        getBindingOrNull() != null
                    ) {
                        updateDriverMarker(
                            location
                        )
                    }
                })
            }

            fitCameraToBounds()
        }
    }

    // ===================== MAP SETUP =====================
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast assumes the layout holds a SupportMapFragment under this id.
        val mapFragment =
            childFragmentManager.findFragmentById(R.id.mapClientRoute) as SupportMapFragment
        mapFragment.getMapAsync { onMapReady(it) }
        setupObservers()
    }

    @SuppressLint("PotentialBehaviorOverride")
    private fun onMapReady(googleMap: GoogleMap) {
        if (isAdded) {
            // Waiting for the map-loaded callback, rather than only map readiness, delays all
            // drawing until the tiles have loaded.
            googleMap.setOnMapLoadedCallback {
                mGoogleMap = googleMap
                // Returning true consumes marker taps, so the default behaviour of opening an info
                // window and moving the camera does not run.
                mGoogleMap.setOnMarkerClickListener { true }
                if (::mCustomerLatLng.isInitialized) {
                    updateCustomerLocation(mCustomerLatLng, nightMode, showAccuracyCircle)
                }
            }
        }
    }

    private fun addCustomerMarker(latLng: LatLng) {
        if (showAccuracyCircle) {
            // The radius is approachRadius in metres, and the stroke colour follows the night or
            // day mode.
            accuracyCircle = mGoogleMap.addCircle(
                CircleOptions()
                    .center(latLng)
                    .radius(viewModel.approachRadius)
                    .strokeColor(ContextCompat.getColor(hostContext, if (nightMode) R.color.nightColor else
                        R.color.dayColor))
                    .fillColor(ContextCompat.getColor(hostContext, R.color.accuracyFill))
                    .strokeWidth(2f)
            )
        }

        // An anchor of 0.96 puts the point just above the bottom edge of the balloon bitmap, so
        // its tip sits on the location.
        customerMarker = mGoogleMap.addMarker(
            MarkerOptions()
                .icon(createCustomerIcon())
                .anchor(0.5f, 0.96f)
                .position(latLng)
        )
    }

    // ===================== ICONS & ANIMATIONS =====================
    private fun createCustomerIcon(): BitmapDescriptor {
        // The view is inflated without a parent and rendered to a bitmap by IconGenerator, so it
        // is never attached to the screen.
        val view = layoutInflater.inflate(R.layout.balloon, null, false)
        val imageView = view.findViewById<ImageView>(R.id.ivBalloonIcon)
        imageView.setImageResource(
            if (nightMode) R.drawable.sets else R.drawable.set
        )
        (imageView.layoutParams as LinearLayout.LayoutParams?)?.topMargin = 0

        setupBalloon(view)
        val iconGenerator = IconGenerator(hostContext)
        iconGenerator.setContentView(view)
        // Removing IconGenerator's default bubble background leaves only the inflated balloon in
        // the bitmap.
        iconGenerator.setBackground(null)
        return BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon())
    }

    private fun setupBalloon(view: View) {
        // Without the circle, only the icon is drawn. With it, the triangle and body are tinted
        // and the body shows a label for the mode.
        if (!showAccuracyCircle) {
            view.findViewById<View>(R.id.ivBalloonTriangle).setGone()
            view.findViewById<View>(R.id.tvBalloonBody).setGone()
        } else {
            val color =
                ContextCompat.getColorStateList(hostContext, R.color.balloonTint)
            view.findViewById<ImageView>(R.id.ivBalloonTriangle).imageTintList = color
            val badge = view.findViewById<TextView>(R.id.tvBalloonBody)
            badge.backgroundTintList = color
            badge.setText(if (nightMode) R.string.balloon_night_label else R.string.balloon_day_label)
        }
    }

    private fun startPulseAnimation() {
        // Any earlier animator is cancelled first, so only one animator drives transparency. If
        // there is no overlay, nothing starts.
        pulseAnimator?.cancel()
        pulseOverlay?.let { overlay ->
            pulseAnimator = ValueAnimator.ofFloat(0.8f, 1f, 0.8f).apply {
                addUpdateListener { overlay.setTransparency(it.animatedValue as Float) }
                repeatCount = ValueAnimator.INFINITE
                duration = 1000
                start()
            }
        }
    }

    private fun stopPulse() {
        pulseAnimator?.cancel()
        pulseOverlay?.remove()
    }

    private fun addPulseOverlay() {
        // A bitmap the size of the screen, filled with the night colour, serves as the tint image.
        val bitmap = Bitmap.createBitmap(
            resources.displayMetrics.widthPixels,
            resources.displayMetrics.heightPixels,
            Bitmap.Config.ARGB_8888
        )
        Canvas(bitmap).drawColor(ContextCompat.getColor(hostContext, R.color.nightColor))
        // The width and height in metres are Float.MAX_VALUE, which stretches the tint around the
        // customer location. It starts at transparency 0.9, and the animator then takes over.
        pulseOverlay = mGoogleMap.addGroundOverlay(
            GroundOverlayOptions()
                .image(BitmapDescriptorFactory.fromBitmap(bitmap))
                .position(mCustomerLatLng, Float.MAX_VALUE, Float.MAX_VALUE)
                .clickable(false)
                .transparency(0.9f)
        )
    }

    // ===================== DRIVER + ROUTE =====================
    private fun startLocationUpdates() {
        // Disposing the old subscription first stops repeated calls from stacking duplicate
        // subscribers. An error is printed, and it ends the stream.
        disposable?.dispose()
        disposable = EventBus.eventsOfType(Location::class.java)
            .subscribe(
                { updateDriverLocation(it) },
                { it.printStackTrace() }
            )
    }

    // Requires customerMarker to exist, because drawRoute dereferences its position with !!. The
    // curve of 0.3 sets how far the route bends.
    private fun updateDriverMarker(location: Location) {
        driverMarker?.remove()
        routePolyline?.remove()
        driverMarker = mGoogleMap.addMarker(createDriverMarker(location))
        drawRoute(customerMarker?.position!!, driverMarker?.position!!, 0.3)
        fitCameraToBounds()
    }

    private fun updateDriverLocation(location: Location) {
        // A fix at exactly the current marker position is skipped, so identical repeated events
        // cause no redraw or camera move.
        if (driverMarker?.position?.latitude == location.latitude &&
            driverMarker?.position?.longitude == location.longitude
        ) return

        if (::mGoogleMap.isInitialized && driverMarker != null && getBindingOrNull() != null) {
            clearDriverRoute()
            updateDriverMarker(location)
        }
    }

    private fun clearDriverRoute() {
        driverMarker?.remove()
        routePolyline?.remove()
    }

    // Flat with bearing rotation makes the car icon point along the direction of travel and lie on
    // the map when tilted. The centre anchor keeps it on the coordinate.
    private fun createDriverMarker(location: Location): MarkerOptions {
        return MarkerOptions()
            .position(LatLng(location.latitude, location.longitude))
            .flat(true)
            .rotation(location.bearing)
            .anchor(0.5f, 0.5f)
            .icon(BitmapDescriptorFactory.fromResource(R.drawable.carv))
    }

    private fun fitCameraToBounds() {
        val customer = customerMarker?.position
        val radius = viewModel.approachRadius

        // Offsets of radius·√2 at headings 45 and 225 give the north-east and south-west corners
        // of a square with half-side radius. For example, a radius of 100 m gives about 141.4 m
        // diagonally, which is 100 m north and 100 m east. The whole approach circle therefore
        // stays in view.
        val topLeft = SphericalUtil.computeOffset(customer, radius * sqrt(2.0), 45.0)
        val bottomRight = SphericalUtil.computeOffset(customer, radius * sqrt(2.0), 225.0)

        val bounds = LatLngBounds.Builder().apply {
            driverMarker?.position?.let { include(it) }
            include(customerMarker?.position!!)
            include(topLeft)
            include(bottomRight)
        }

        // Posting waits for the map view to be laid out. The screen size and 120 dp of padding are
        // passed explicitly to newLatLngBounds.
        binding.mapClientRoute.post {
            val padding = CommonUtils.dpToPx(hostContext, 120)
            mGoogleMap.moveCamera(
                CameraUpdateFactory.newLatLngBounds(
                    bounds.build(),
                    resources.displayMetrics.widthPixels,
                    resources.displayMetrics.heightPixels,
                    padding
                )
            )
        }
    }

    // Draws a circular arc through origin and destination. curve is the bulge at mid-chord divided
    // by half the chord.
    private fun drawRoute(origin: LatLng, destination: LatLng, curve: Double) {
        val midpoint = SphericalUtil.computeOffset(
            origin,
            SphericalUtil.computeDistanceBetween(origin, destination) / 2,
            SphericalUtil.computeHeading(origin, destination)
        )

        // Radius of the arc, and distance of its centre from the chord midpoint
        val offsetDistance = SphericalUtil.computeDistanceBetween(origin, destination) *
                (1 + curve * curve) / 2 / (2 * curve)
        val centerDistance = SphericalUtil.computeDistanceBetween(origin, destination) *
                (1 - curve * curve) / 2 / (2 * curve)

        // The heading is in degrees from −180 to 180. Headings above 40 put the centre 90°
        // clockwise of the chord, and all others put it 90° counter-clockwise, which decides the
        // side of the bend.
        val offsetAngle = if (SphericalUtil.computeHeading(origin, destination) > 40)
            SphericalUtil.computeHeading(origin, destination) + 90
        else
            SphericalUtil.computeHeading(origin, destination) - 90

        val center = SphericalUtil.computeOffset(midpoint, centerDistance, offsetAngle)

        val polylineOptions = PolylineOptions().apply {
            val pattern = listOf(Dash(30f), Gap(20f))
            val startAngle = SphericalUtil.computeHeading(center, origin)
            // The arc is sampled as 150 points whose heading from the centre rises linearly from
            // the origin's heading, by the total heading difference divided by 150.
            val step = (SphericalUtil.computeHeading(center, destination) - startAngle) / 150

            for (i in 0 until 150) {
                add(
                    SphericalUtil.computeOffset(
                        center,
                        offsetDistance,
                        startAngle + i * step
                    )
                )
            }

            width(10f)
            color(
                ContextCompat.getColor(
                    hostContext,
                    if (nightMode) R.color.nightColor else R.color.dayColor
                )
            )
            // geodesic(false) joins the dense samples with straight segments, and the dash and gap
            // lengths are in pixels.
            geodesic(false)
            pattern(pattern)
        }

        // Kept so that the next driver fix can remove this route.
        routePolyline = mGoogleMap.addPolyline(polylineOptions)
    }

    // ===================== LIFECYCLE =====================
    override fun onDestroy() {
        // Stops the EventBus subscription and the pulse animator, so neither touches the map after
        // the fragment is destroyed.
        disposable?.dispose()
        pulseAnimator?.cancel()
        super.onDestroy()
    }

    private fun setupObservers() {}

    // Returns the Koin-provided instance, so the base class and this fragment share one view
    // model.
    override fun createViewModel(): DriverTrackingRadius =
        viewModel

    companion object
}
