/*
 * Shows the equipment list of one car variant as read-only text rows. A constructor receives
 * either a Car with a sub-model index or a CarAds.ChildCar, and keeps the CarFeatures it finds.
 * onCreateView then inflates the features layout, looks up every value view, and copies each
 * feature string that is present into its view. Blank or missing values leave the layout's own
 * text in place. A few rows merge two fields into one line, and the remarks block is shown or
 * hidden depending on whether remarks exist.
 */
package com.selsadex.stcars.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.selsadex.stcars.R;
import com.selsadex.stcars.vo.Car;
import com.selsadex.stcars.vo.CarAds;
import com.selsadex.stcars.vo.CarFeatures;
import com.selsadex.stcars.vo.CarSpec;

/**
 * Lint's check for fragments with non-default constructors is silenced here. When the system
 * recreates this fragment through the empty constructor, carFeatures stays null, so onCreateView
 * only inflates the layout with its default texts.
 */
@SuppressLint("ValidFragment")
public class FeaturesFragment extends Fragment {

	/**
	 * Value views bound in onCreateView. Each one keeps its layout text unless the matching
	 * CarFeatures field is non-null and not blank after trimming.
	 */
	private TextView txtValueAirBags, txtValueTractionControl, txtValueControlOnSteeringWheel, txtValueKeylessEngineStart, txtValueAutoHeadLights;

	private TextView txtValueRainSensingWipers, txtValueElectricalRetractableSideMirrors, txtValuePaddleShifters, txtValueCruiseControl ;
	
	private TextView txtValueElectricParkBrakeButton, txtValueNavigationSystem, txtValueBluetoothInterface;

	/**
	 * These views have no txtValue prefix but are filled under the same rule. multizoneac is bound
	 * last and shows the trimmed multizoneaircon value.
	 */
	private TextView autoClimateControlAircon, rearAircon, audioAux, driversElectricSeat, passengersElectricSeat, driversMemorySeat, 
	passengersMemorySeat, knockdownRearSeats, leatherSeats, leatherSteeringWheel, multizoneac;

	private TextView txtValueSmartKey, txtValueRemoteBootRelease, txtValueElectricTailGate;

	private TextView hidHeadlights, frontFogLamps, sportRims, reverseSensors, sideMirrorIndicators, sunroof;
	
	private TextView txtValueDaytimeRunningLights;

	private TextView additionalFeaturesTitle;
	private LinearLayout additionalFeaturesLayout;

	private TextView txtValueReverseCamera;

	private TextView txtAdditionalFeatures;
	
	/**
	 * remarksTableLayout is the only view whose visibility this code changes. It is shown together
	 * with the remarks text, or hidden when there are no remarks.
	 */
	private TableLayout remarksTableLayout;
	private TextView remarks;

	/**
	 * Set only by the argument constructors before the fragment is attached. When carFeatures is
	 * null, no feature values are written at all.
	 */
	private CarSpec carSpec;
	private CarFeatures carFeatures;
	
	public FeaturesFragment(){
		
	}
	
	/**
	 * carSubModelPosition must be a valid index into car.carSubModels, since get is called on it
	 * without a bounds check.
	 */
	public FeaturesFragment(Car car, int carSubModelPosition)
	{
		// A null car leaves both fields null. Each field is copied from the chosen sub-model only
		// when that sub-model's value is non-null.
		if(car != null){
			if(car.carSubModels.get(carSubModelPosition).carFeatures != null)
				carFeatures = car.carSubModels.get(carSubModelPosition).carFeatures;
			if(car.carSubModels.get(carSubModelPosition).carSpec != null)
				carSpec = car.carSubModels.get(carSubModelPosition).carSpec;
		}
	}

	/**
	 * Only the first CarFeatures entry of the child car is used. A null child car, a null list or
	 * an empty list all leave carFeatures null.
	 */
	public FeaturesFragment(CarAds.ChildCar childCar){
		if(childCar != null && childCar.carFeatures != null && childCar.carFeatures.size() > 0) {
			carFeatures = childCar.carFeatures.get(0);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		// attachToRoot is false because the fragment framework adds the returned view to container
		// itself.
		View rootView = inflater.inflate(R.layout.fragment_features, container, false);
		
		txtValueAirBags = rootView.findViewById(R.id.txtValueAirBags);
		txtValueTractionControl = rootView.findViewById(R.id.txtValueTractionControl);
		txtValueControlOnSteeringWheel = rootView.findViewById(R.id.txtValueControlOnSteeringWheel);
		txtValueKeylessEngineStart = rootView.findViewById(R.id.txtValueKeylessEngineStart);
		txtValueAutoHeadLights = rootView.findViewById(R.id.txtValueAutoHeadLights);
		txtValueRainSensingWipers = rootView.findViewById(R.id.txtValueRainSensingWipers);
		txtValueElectricalRetractableSideMirrors = rootView.findViewById(R.id.txtValueElectricalRetractableSideMirrors);
		txtValuePaddleShifters = rootView.findViewById(R.id.txtValuePaddleShifters);
		txtValueCruiseControl = rootView.findViewById(R.id.txtValueCruiseControl);
		txtValueElectricParkBrakeButton = rootView.findViewById(R.id.txtValueElectricParkBrakeButton);
		txtValueNavigationSystem = rootView.findViewById(R.id.txtValueNavigationSystem);
		txtValueBluetoothInterface = rootView.findViewById(R.id.txtValueBluetoothInterface);
		autoClimateControlAircon = rootView.findViewById(R.id.autoClimateControlAircon);
		rearAircon = rootView.findViewById(R.id.rearAircon);
		audioAux = rootView.findViewById(R.id.audioAux);
		driversElectricSeat = rootView.findViewById(R.id.driversElectricSeat);
		passengersElectricSeat = rootView.findViewById(R.id.passengersElectricSeat);
		driversMemorySeat = rootView.findViewById(R.id.driversMemorySeat);
		passengersMemorySeat = rootView.findViewById(R.id.passengersMemorySeat);
		knockdownRearSeats = rootView.findViewById(R.id.knockdownRearSeats);
		leatherSeats = rootView.findViewById(R.id.leatherSeats);
		leatherSteeringWheel = rootView.findViewById(R.id.leatherSteeringWheel);
		txtValueSmartKey = rootView.findViewById(R.id.txtValueSmartKey);
		txtValueRemoteBootRelease = rootView.findViewById(R.id.txtValueRemoteBootRelease);
		txtValueElectricTailGate = rootView.findViewById(R.id.txtValueElectricTailgate);
		hidHeadlights = rootView.findViewById(R.id.hidHeadlights);
		frontFogLamps = rootView.findViewById(R.id.frontFogLamps);
		sportRims = rootView.findViewById(R.id.sportRims);
		reverseSensors = rootView.findViewById(R.id.reverseSensors);
		sideMirrorIndicators = rootView.findViewById(R.id.sideMirrorIndicators);
		sunroof = rootView.findViewById(R.id.sunroof);
		txtValueDaytimeRunningLights = rootView.findViewById(R.id.txtValueDaytimeRunningLights);
		
		additionalFeaturesTitle = rootView.findViewById(R.id.additionalFeaturesTitle);
		additionalFeaturesLayout = rootView.findViewById(R.id.additionalFeaturesLayout);
		
		txtValueReverseCamera = rootView.findViewById(R.id.txtValueReverseCamera);

		txtAdditionalFeatures = rootView.findViewById(R.id.additionalFeatures);
		
		remarksTableLayout = rootView.findViewById(R.id.remarksLayout);
		remarks = rootView.findViewById(R.id.remarks);
		
		multizoneac = rootView.findViewById(R.id.multizoneaircon);
		
		// Each block below follows the same rule: a null or whitespace-only value is skipped, and
		// any other value is shown untrimmed. The exceptions are additional_features, remarks and
		// multizoneaircon, which are trimmed before display.
		if(carFeatures != null){

			// airBag2 is appended only when airBag itself is present, so "6" and "Front" give "6,
			// Front". The "-1" check runs only when airBag2 is blank: "-1" or any text containing
			// it shows "Unknown", and any other value is shown as is.
			if(carFeatures.airBag != null && !carFeatures.airBag.trim().equals("")){
				if(carFeatures.airBag2 != null && !carFeatures.airBag2.trim().equals("")){
					txtValueAirBags.setText(carFeatures.airBag + ", " + carFeatures.airBag2);
				}else if(carFeatures.airBag.contains("-1")){
					txtValueAirBags.setText("Unknown");
				} else {
					txtValueAirBags.setText(carFeatures.airBag);
				}
			}
			if(carFeatures.tractionControl != null && !carFeatures.tractionControl.trim().equals(""))
				txtValueTractionControl.setText(carFeatures.tractionControl);
			if(carFeatures.controlOnSteeringWheel != null && !carFeatures.controlOnSteeringWheel.trim().equals(""))
				txtValueControlOnSteeringWheel.setText(carFeatures.controlOnSteeringWheel);
			if(carFeatures.smartKey != null && !carFeatures.smartKey.trim().equals(""))
				txtValueSmartKey.setText(carFeatures.smartKey);
			if(carFeatures.keyless != null && !carFeatures.keyless.trim().equals(""))
				txtValueKeylessEngineStart.setText(carFeatures.keyless);
			if(carFeatures.autoHeadight != null && !carFeatures.autoHeadight.trim().equals(""))
				txtValueAutoHeadLights.setText(carFeatures.autoHeadight);
			if(carFeatures.rainSensingWipers != null && !carFeatures.rainSensingWipers.trim().equals(""))
				txtValueRainSensingWipers.setText(carFeatures.rainSensingWipers);
			if(carFeatures.electricalRetractableSideMirror != null && !carFeatures.electricalRetractableSideMirror.trim().equals(""))
				txtValueElectricalRetractableSideMirrors.setText(carFeatures.electricalRetractableSideMirror);
			if(carFeatures.paddleShifters != null && !carFeatures.paddleShifters.trim().equals(""))
				txtValuePaddleShifters.setText(carFeatures.paddleShifters);
			if(carFeatures.cruiseControl != null && !carFeatures.cruiseControl.trim().equals(""))
				txtValueCruiseControl.setText(carFeatures.cruiseControl);
			if(carFeatures.remoteBootRelease != null && !carFeatures.remoteBootRelease.trim().equals(""))
				txtValueRemoteBootRelease.setText(carFeatures.remoteBootRelease);
			if(carFeatures.climatectrl != null && !carFeatures.climatectrl.trim().equals(""))
				autoClimateControlAircon.setText(carFeatures.climatectrl);
			if(carFeatures.rearaircon != null && !carFeatures.rearaircon.trim().equals(""))
				rearAircon.setText(carFeatures.rearaircon);
			if(carFeatures.audioaux != null && !carFeatures.audioaux.trim().equals("")){
				if(carFeatures.audioaux2 != null && !carFeatures.audioaux2.trim().equals("")){
					// The comparison uses trimmed values, so "Yes" and " Yes" collapse to a single
					// "Yes". Other pairs are joined untrimmed, for example "Yes" and "USB" give
					// "Yes, USB".
					if(carFeatures.audioaux.trim().equals("Yes") && carFeatures.audioaux2.trim().equals("Yes"))
						audioAux.setText("Yes");
					else audioAux.setText(carFeatures.audioaux + ", " + carFeatures.audioaux2);
				}else{
					audioAux.setText(carFeatures.audioaux);
				}
			}else if(carFeatures.audioaux2 != null && !carFeatures.audioaux2.trim().equals("")){
				// When only the second value is present, a placeholder is shown in front of it, so
				// "USB" gives " - ,USB".
				audioAux.setText(" - ," + carFeatures.audioaux2);
			}
			
			if(carFeatures.seatdr != null && !carFeatures.seatdr.trim().equals(""))
				driversElectricSeat.setText(carFeatures.seatdr);
			if(carFeatures.seatps != null && !carFeatures.seatps.trim().equals(""))
				passengersElectricSeat.setText(carFeatures.seatps);
			if(carFeatures.seatdrm != null && !carFeatures.seatdrm.trim().equals(""))
				driversMemorySeat.setText(carFeatures.seatdrm);
			if(carFeatures.seatpsm != null && !carFeatures.seatpsm.trim().equals(""))
				passengersMemorySeat.setText(carFeatures.seatpsm);
			if(carFeatures.seatkrm != null && !carFeatures.seatkrm.trim().equals(""))
				knockdownRearSeats.setText(carFeatures.seatkrm);
			if(carFeatures.leatseat != null && !carFeatures.leatseat.trim().equals(""))
				leatherSeats.setText(carFeatures.leatseat);
			if(carFeatures.leatsteer != null && !carFeatures.leatsteer.trim().equals(""))
				leatherSteeringWheel.setText(carFeatures.leatsteer);
			
			if(carFeatures.dayTimeRunningLights != null && !carFeatures.dayTimeRunningLights.trim().equals(""))
				txtValueDaytimeRunningLights.setText(carFeatures.dayTimeRunningLights);
			if(carFeatures.headLights != null && !carFeatures.headLights.trim().equals(""))
				hidHeadlights.setText(carFeatures.headLights);
			if(carFeatures.frontfog != null && !carFeatures.frontfog.trim().equals(""))
			frontFogLamps.setText(carFeatures.frontfog);
			// The else below belongs to the inner if, so the whole choice runs only when sportrim
			// is present. For example, "Yes" with sportrim2 "17" shows Yes,17" with an inch mark.
			// A blank sportrim2, or one that trims to exactly lowercase "unknown", shows sportrim
			// alone.
			if(carFeatures.sportrim != null && !carFeatures.sportrim.trim().equals(""))
			if (carFeatures.sportrim2 != null && !carFeatures.sportrim2.trim().equals("") && !carFeatures.sportrim2.trim().equals("unknown"))
			{
				sportRims.setText(carFeatures.sportrim + "," + carFeatures.sportrim2 +"\"");
			}
			else
			{
				sportRims.setText(carFeatures.sportrim);
			}
			if(carFeatures.revsensor != null && !carFeatures.revsensor.trim().equals(""))
			reverseSensors.setText(carFeatures.revsensor);
			if(carFeatures.sidemirrorind != null && !carFeatures.sidemirrorind.trim().equals(""))
			sideMirrorIndicators.setText(carFeatures.sidemirrorind);
			if(carFeatures.roof != null && !carFeatures.roof.trim().equals(""))
			sunroof.setText(carFeatures.roof);
			if(carFeatures.additional_features != null && !carFeatures.additional_features.trim().equals(""))
			txtAdditionalFeatures.setText(carFeatures.additional_features.trim());
			
			if(carFeatures.electricParkBrake != null && !carFeatures.electricParkBrake.trim().equals(""))
				txtValueElectricParkBrakeButton.setText(carFeatures.electricParkBrake);
			
			if(carFeatures.navigationSystem != null && !carFeatures.navigationSystem.trim().equals(""))
				txtValueNavigationSystem.setText(carFeatures.navigationSystem);
			
			if(carFeatures.bluetoothInterface != null && !carFeatures.bluetoothInterface.trim().equals(""))
				txtValueBluetoothInterface.setText(carFeatures.bluetoothInterface);
			
			if(carFeatures.electricTailgate != null && !carFeatures.electricTailgate.trim().equals(""))
				txtValueElectricTailGate.setText(carFeatures.electricTailgate);
			
			if(carFeatures.dayTimeRunningLights != null && !carFeatures.dayTimeRunningLights.trim().equals(""))
				txtValueDaytimeRunningLights.setText(carFeatures.dayTimeRunningLights);
			
			
			if(carFeatures.reverseCamera != null && !carFeatures.reverseCamera.trim().equals(""))
				txtValueReverseCamera.setText(carFeatures.reverseCamera);
			
			// The remarks row is hidden when remarks are blank. Inside this branch, that row's
			// visibility always follows the data.
			if(carFeatures.remarks != null && !carFeatures.remarks.trim().equals("")){
				remarksTableLayout.setVisibility(View.VISIBLE);
				remarks.setText(carFeatures.remarks.trim());
			}else{
				remarksTableLayout.setVisibility(View.GONE);
			}
			if(carFeatures.multizoneaircon != null && !carFeatures.multizoneaircon.trim().equals(""))
			multizoneac.setText(carFeatures.multizoneaircon.trim());
			
		
		}
		

		// The returned view holds references to all the bound views for the fragment's lifetime.
		return rootView;
	}
}
