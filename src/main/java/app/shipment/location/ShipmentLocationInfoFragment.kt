/*
 * Shows a shipment's delivery window, date, address and client segment, and centers a
 * non-interactive map on the delivery location. In onViewCreated the MapView is created, an
 * observer on the activity-scoped view model is registered and the directions click is wired. Each
 * emission stores the details in a field, fills the text views, then requests the map; onMapReady
 * reads that same field to place the camera. MapView lifecycle calls are forwarded from the
 * fragment's own callbacks. The directions button also reads the stored field.
 */
package app.shipment.location

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base2.BaseViewModelFragment
import app.common.CommonUtils
import app.common.ImageLoader
import app.binding2.FragmentShipmentLocationInfoBinding
import com.google.android.gms.maps.model.LatLng
import com.pelnero.datacore.data.model.ShipmentDetails
import com.pelnero.operation.R
import org.koin.androidx.viewmodel.ext.android.getActivityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import app.shipment2.ShipmentViewModel

class ShipmentLocationInfoFragment :
    BaseViewModelFragment<ShipmentViewModel, FragmentShipmentLocationInfoBinding>(),
    OnMapReadyCallback {

    companion object {
        /**
         * Fixed zoom used each time the camera is moved to the delivery location.
         */
        private const val DEFAULT_ZOOM = 15f

        fun newInstance(): ShipmentLocationInfoFragment{
            return ShipmentLocationInfoFragment()
        }
    }

    /**
     * Assigned only in onMapReady, so reading it before the first map callback throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mMap: GoogleMap
    /**
     * Written only through setShipmentDetails and null until the first emission; binding,
     * onMapReady and openDirections all read it.
     */
    private var shipmentDetails: ShipmentDetails? = null

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentShipmentLocationInfoBinding =
        FragmentShipmentLocationInfoBinding::inflate

    // The shipment details are shared through the activity-scoped view model.
    private fun observeShipmentDetails() {
        // Each emission stores the details and binds them before calling binding.mapView.getMapAsync, so onMapReady
        // always reads the latest details. The observer is tied to the view lifecycle, so it stops
        // when the view is destroyed.
        getActivityViewModel<ShipmentViewModel>().shipmentDetails.observe(viewLifecycleOwner) { shipmentDetails ->
            setShipmentDetails(shipmentDetails)
            bindShipmentDetails()
            binding.mapView.getMapAsync(this)
        }
    }

    private fun bindShipmentDetails() {

        val intervalStartTimeFormat = shipmentDetails?.interval_start_time?.display()
        val intervalEndTimeFormat = shipmentDetails?.interval_end_time?.display()
        // With display() values "09:00" and "11:00" this shows "09:00-11:00"; a null side is
        // written as the text "null".
        val timeFormat = "$intervalStartTimeFormat-$intervalEndTimeFormat"
        binding.deliveryTimeTxt.text = timeFormat

        binding.deliveryDateTxt.text = shipmentDetails?.delivery_date?.display()

        // Each address view is set only when its value is non-empty, so an empty value leaves the
        // view's earlier text, including text from a previous emission.
        if (!shipmentDetails!!.basket.location.full_address.isNullOrEmpty()) {
            binding.locationNameTxt.text = shipmentDetails!!.basket.location.full_address
        }

        if (!shipmentDetails!!.basket.location.address_title.isNullOrEmpty()) {
            binding.locationTitleTxt.text = shipmentDetails!!.basket.location.address_title
        }

        if (!shipmentDetails!!.basket.location.address_details.isNullOrEmpty()) {
            binding.locationDetailsTxt.text = shipmentDetails!!.basket.location.address_details
        }

        // The segment image is loaded only when the segment also has a non-empty name.
        shipmentDetails!!.client.segment?.let { businessSegment ->
            if (!businessSegment.name.isNullOrEmpty()) {
                binding.userSegmentTxt.text = businessSegment.name
                if (!businessSegment.image.isNullOrEmpty()) {
                    // One dimension is used for both width and height, giving a square image.
                    val imageSize = resources.getDimensionPixelSize(R.dimen.segment_image)
                    ImageLoader.loadResizedImage(
                        businessSegment.image!!,
                        binding.businessSegmentImg,
                        requireContext(),
                        imageSize,
                        imageSize
                    )
                }
            }
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.mMap = googleMap

        // Gestures are off, so the map works as a static preview of the location.
        mMap.uiSettings.setAllGesturesEnabled(false)

        // mMap is kept even when lat or lng is null. In that case onMapReady returns without moving the
        // camera.
        val latitude = shipmentDetails?.basket?.location?.lat ?: return
        val longitude = shipmentDetails?.basket?.location?.lng ?: return
        val location = LatLng(latitude, longitude)
        val cameraUpdate = CameraUpdateFactory.newLatLngZoom(location, DEFAULT_ZOOM)
        mMap.moveCamera(cameraUpdate)

    }

    /**
     * Fragment-scoped instance overriding the base class's viewModel; the observed details come
     * from the separate activity-scoped instance.
     */
    override val viewModel: ShipmentViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The MapView receives onCreate here, before the observer can call getMapAsync.
        binding.mapView.onCreate(savedInstanceState)

        observeShipmentDetails()

        setupDirectionsButton()
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
    }

    override fun onPause() {
        // The map is paused before super.onPause, the reverse of the order used in onResume.
        binding.mapView.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        // The map is destroyed with the view, the same lifecycle that ends the observer.
        binding.mapView.onDestroy()
        super.onDestroyView()
    }


    private fun setupDirectionsButton() {
        binding.openMapTxt.setOnClickListener {
            openDirections(it)
        }
    }


    private fun openDirections(view: View) {
        if (shipmentDetails == null) return
        shipmentDetails!!.basket.location.lat
        shipmentDetails!!.basket.location.lng

        // This returns early until the observer has set shipmentDetails, then reads it with !!.
        CommonUtils.instance.openMap(this ,
            shipmentDetails!!.basket.location.lat, shipmentDetails!!.basket.location.lng)

    }

    /**
     * Only stores the value; views and camera change on the next observer emission, not from this
     * call.
     */
    fun setShipmentDetails(details: ShipmentDetails?){
        this.shipmentDetails = details
    }
}
