/*
 * Fills a vehicle specification screen from one of three sources, chosen by constructor: a car's
 * own spec, the spec of one of its sub-models, or a commercial vehicle's spec. Each constructor
 * stores its source object and picks the CarSpec to show. onCreateView inflates the layout and
 * looks up every value view. It then writes text in two passes: first the car and sub-model
 * fields, then the shared spec fields, with the commercial vehicle fields written inside that
 * second pass. Most fields that are null or blank are skipped, which leaves the view with the text
 * the layout defines.
 */
package com.selsadex.stcars.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsadex.stcars.R;
import com.selsadex.stcars.vo.Car;
import com.selsadex.stcars.vo.CarSpec;
import com.selsadex.stcars.vo.CommercialVehicle;

/**
 * Specification Fragement
 */
@SuppressLint("ValidFragment")
public class SpecificationFragment extends Fragment {
	/**
	 * Spec read by the second pass; it stays null when the chosen source has no spec, and then the
	 * whole second pass is skipped, including the commercial vehicle fields.
	 */
	private CarSpec specification;
	/**
	 * Value views found by id in onCreateView; a view is written only when its source field has
	 * content, otherwise it keeps the layout's own text.
	 */
	private TextView txtValueEnginCap, txtValueEngineConfig,
			txtValueCompressionRatio, txtValuePower, txtValueTorque,
			txtValueDriveType, txtValueTransmission, txtValueVehicleType,
			txtValueDimentions, txtValueWheelBase, txtValueTuringRadious,
			txtValueCO2Emission, topSpeed, acceleration, fuelConsumption,
			kerbWeight, fuelTank, cargoCap, frontBrake, rearBrake,
			frontSuspension, rearSuspension,borexstroke,fueltype;

	/**
	 * Set only by the Car constructors; when it is non-null, onCreateView reads carSubModels at
	 * carSubModelIndex, so that list must hold that index.
	 */
	private Car carDetails;
	/**
	 * Set only by the commercial constructor; its engine capacity, power, torque, top speed and
	 * type are shown only when specification is also non-null.
	 */
	private CommercialVehicle cvDetails;
	/**
	 * Sub-model position read in onCreateView; it stays 0 for the single-argument Car constructor,
	 * which therefore still needs at least one sub-model.
	 */
	private int carSubModelIndex = 0;

	/**
	 * Required empty constructor
	 */
	public SpecificationFragment() {
		// Used when the system recreates the fragment; with every field null, onCreateView only
		// inflates the layout and fills nothing.
		super();
	}

	public SpecificationFragment(Car carDetails) {
		this.carDetails = carDetails;
		// The second pass shows the car's own spec, while engine capacity, power, torque and top
		// speed still come from sub-model 0.
		if (carDetails != null) {
			if (carDetails.carSpec != null) {
				specification = carDetails.carSpec;
			}
		}
	}

	public SpecificationFragment(Car carDetails, int indexOfModel) {
		this.carDetails = carDetails;
		this.carSubModelIndex = indexOfModel;
		if (carDetails != null) {
			// indexOfModel must be a valid position in carSubModels, or get throws; the spec shown
			// is the sub-model's own, not the car's.
			if (carDetails.carSubModels.get(indexOfModel).carSpec != null) {
				specification = carDetails.carSubModels.get(
						indexOfModel).carSpec;
			}
		}
	}
	
	

	public SpecificationFragment(CommercialVehicle cvDetails) {
		this.cvDetails = cvDetails;
		if (cvDetails != null) {
			// Only the spec is taken here; the vehicle's own capacity, power, torque, top speed
			// and type are read later and are shown only when this spec is non-null.
			if (cvDetails.CommercialSpec != null) {
				specification = cvDetails.CommercialSpec;
			}
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View specificationView = inflater.inflate(
				R.layout.fragment_specification, container, false);
		txtValueEnginCap = specificationView
				.findViewById(R.id.txtValueEnginCap);
		txtValueEngineConfig = specificationView
				.findViewById(R.id.txtValueEngineConfig);
		txtValueCompressionRatio = specificationView
				.findViewById(R.id.txtValueCompressionRatio);
		txtValuePower = specificationView
				.findViewById(R.id.txtValuePower);
		txtValueTorque = specificationView
				.findViewById(R.id.txtValueTorque);
		txtValueDriveType = specificationView
				.findViewById(R.id.txtValueDriveType);
		txtValueTransmission = specificationView
				.findViewById(R.id.txtValueTransmission);
		txtValueVehicleType = specificationView
				.findViewById(R.id.txtValueVehicleType);
		txtValueDimentions = specificationView
				.findViewById(R.id.txtValueDimentions);
		txtValueWheelBase = specificationView
				.findViewById(R.id.txtValueWheelBase);
		txtValueTuringRadious = specificationView
				.findViewById(R.id.txtValueTuringRadious);
		txtValueCO2Emission = specificationView
				.findViewById(R.id.txtValueCO2Emission);
		acceleration=specificationView.findViewById(R.id.acceleration);
		topSpeed=specificationView.findViewById(R.id.topSpeed);
		fuelConsumption=specificationView.findViewById(R.id.fuelConsumption);
		kerbWeight=specificationView.findViewById(R.id.kerbWeight);
		fuelTank=specificationView.findViewById(R.id.fuelTank);
		cargoCap=specificationView.findViewById(R.id.cargoCap);
		frontBrake=specificationView.findViewById(R.id.frontBrake);
		rearBrake=specificationView.findViewById(R.id.rearBrake);
		frontSuspension=specificationView.findViewById(R.id.frontSuspension);
		rearSuspension=specificationView.findViewById(R.id.rearSuspension);
		borexstroke=specificationView.findViewById(R.id.txtValueBoreXStroke);
		fueltype=specificationView.findViewById(R.id.txtValueFuel);
		
	       
	
		if (carDetails != null) {
			// The flag reads the fuel code of the chosen spec, so for a sub-model it is the
			// sub-model's code; for example, fuel " e " trims to "e" and sets it.
			boolean electric = specification != null && specification.fuel != null && specification.fuel.trim().contentEquals("e");
			// Engine capacity is shown only for non-electric cars with a non-blank value; electric
			// cars get "-" even when a value exists, and a blank value on a non-electric car
			// leaves the layout text.
			if (carDetails.carSubModels.get(carSubModelIndex).engCap != null
					&& !carDetails.carSubModels.get(carSubModelIndex).engCap
							.trim().equals("")
					&& !electric) {
				txtValueEnginCap.setText(carDetails.carSubModels
						.get(carSubModelIndex).engCap);
			}else if(electric){
				// Electric vehicles have no engine capacity
				txtValueEnginCap.setText("-");	
			}

			if (carDetails.carSubModels.get(carSubModelIndex).power != null
					&& !carDetails.carSubModels.get(carSubModelIndex).power
							.trim().equals("")) {
				txtValuePower.setText(carDetails.carSubModels
						.get(carSubModelIndex).power);
			}

			if (carDetails.carSubModels.get(carSubModelIndex).torque != null
					&& !carDetails.carSubModels.get(carSubModelIndex).torque
							.trim().equals("")) {
				txtValueTorque.setText(carDetails.carSubModels
						.get(carSubModelIndex).torque);
			}
			
			if (carDetails.carSubModels.get(carSubModelIndex).topSpeed != null
					&& !carDetails.carSubModels.get(carSubModelIndex).topSpeed
							.trim().equals("")) {
				topSpeed.setText(carDetails.carSubModels
						.get(carSubModelIndex).topSpeed);
			}
			
			// Only the first car type is shown; a null or empty list, a null first entry or a
			// blank name leaves the view unchanged.
			if (carDetails.carTypes != null && carDetails.carTypes.size() > 0
					&& carDetails.carTypes.get(0) != null
					&& carDetails.carTypes.get(0).name != null
					&& !carDetails.carTypes.get(0).name.trim().equals("")) {
				txtValueVehicleType.setText(carDetails.carTypes.get(0).name);
			}
		}
		     
		// Second pass, run for either source; the commercial block inside it writes the same views
		// the car pass uses, but no constructor sets both sources.
		if (specification != null) {

			if (specification.engineConfiguration != null
					&& !specification.engineConfiguration.trim().equals("")) {
				txtValueEngineConfig.setText(specification.engineConfiguration);
			}

			if (specification.compressionRatio != null
					&& !specification.compressionRatio.trim().equals("")) {
				txtValueCompressionRatio
						.setText(specification.compressionRatio);
			}
			if (cvDetails != null) {
				if (cvDetails.engineCapacity != null
						&& !cvDetails.engineCapacity.trim().equals("")) {
					txtValueEnginCap.setText(cvDetails.engineCapacity);
				}

				if (cvDetails.power != null
						&& !cvDetails.power.trim().equals("")) {
					txtValuePower.setText(cvDetails.power);
				}

				if (cvDetails.torque != null
						&& !cvDetails.torque.trim().equals("")) {
					txtValueTorque.setText(cvDetails.torque);
				}

				if (cvDetails.topSpeed != null
						&& !cvDetails.topSpeed.trim().equals("")) {
					topSpeed.setText(cvDetails.topSpeed);
				}

				if (cvDetails.CommercialType != null
						&& cvDetails.CommercialType.size() > 0
						&& cvDetails.CommercialType.get(0) != null
						&& cvDetails.CommercialType.get(0).name != null
						&& !cvDetails.CommercialType.get(0).name.trim()
								.equals("")) {
					txtValueVehicleType
							.setText(cvDetails.CommercialType.get(0).name);
				}
			}

			// All three dimensions must be non-blank; the untrimmed values are joined, so length
			// 4500, width 1800 and height 1450 give "(4500 X 1800 X 1450) mm".
			if ((specification.length != null
					&& !specification.length.trim().equals("") && specification.width != null
					&& !specification.width.trim().equals(""))
					&& specification.height != null
					&& !specification.height.trim().equals("")) {
				txtValueDimentions.setText("("+specification.length + " X " + specification.width+ " X "
						+ specification.height+") mm");
			}

			if (specification.wheelbase != null
					&& !specification.wheelbase.trim().equals("")) {
				txtValueWheelBase.setText(specification.wheelbase);
			}

			// This value is not trimmed before the check, so a whitespace-only value is written as
			// it is.
			if (specification.turningRadius != null
					&& !specification.turningRadius.equals("")) {
				txtValueTuringRadious.setText(specification.turningRadius);
			}

			if (specification.transmissionType != null
					&& !specification.transmissionType.trim().equals("")) {
				txtValueTransmission
						.setText(specification.transmissionType.trim());
			}

			if (specification.driveType != null
					&& !specification.driveType.trim().equals("")) {
				txtValueDriveType.setText(specification.driveType.trim());
			}
			
			if (specification.fuelConsumption != null
					&& !specification.fuelConsumption.trim().equals("")) {
				fuelConsumption.setText(specification.fuelConsumption.trim());	
			}
			
			if (specification.curbWeight != null
					&& !specification.curbWeight.trim().equals("")) {
				kerbWeight.setText(specification.curbWeight.trim());	
			}
			
			if (specification.fuelTank != null
					&& !specification.fuelTank.trim().equals("")) {
				fuelTank.setText(specification.fuelTank.trim());	
			}
			
			// This field is skipped only when it equals "unknown" after trimming; an empty value
			// is still written and clears the view.
			if (specification.cargo_cap != null
					&& !specification.cargo_cap.trim().equals("unknown")) {
				cargoCap.setText(specification.cargo_cap.trim());	
			}
			
			if (specification.acceleration != null
					&& !specification.acceleration.trim().equals("")) {
				acceleration.setText(specification.acceleration.trim());	
			}
			
			if (specification.suspensionFront != null
					&& !specification.suspensionFront.trim().equals("")) {
				frontSuspension.setText(specification.suspensionFront.trim());	
			}
			
			if (specification.suspensionRear != null
					&& !specification.suspensionRear.trim().equals("")) {
				rearSuspension.setText(specification.suspensionRear.trim());	
			}
			
			
			if (specification.brakesFront != null
					&& !specification.brakesFront.trim().equals("")) {
				frontBrake.setText(specification.brakesFront.trim());	
			}
			
			if (specification.brakesRear != null
					&& !specification.brakesRear.trim().equals("")) {
				rearBrake.setText(specification.brakesRear.trim());	
			}
			
			if (specification.co2emission != null
					&& !specification.co2emission.trim().equals("")) {
				txtValueCO2Emission.setText(specification.co2emission.trim());	
			}
			
			if (specification.borexstroke != null
					&& !specification.borexstroke.trim().equals("")) {
				borexstroke.setText(specification.borexstroke.trim());	
			}
			
			
			// Single-letter fuel codes are mapped to string resources; an unrecognised code leaves
			// fuelType empty, so the view is set to empty text rather than kept.
			if (specification.fuel!= null
					&& !specification.fuel.trim().equals("")) {	
				String fuelType="";
				if( specification.fuel.trim().contentEquals("p") ){
					fuelType = getString(R.string.p);
				}else if(specification.fuel.trim().contentEquals("r")){
					fuelType = getString(R.string.r);
				}else if(specification.fuel.trim().contentEquals("d")){
					fuelType = getString(R.string.d);
				}else if(specification.fuel.trim().contentEquals("e")){
					fuelType = getString(R.string.e);
				}else if(specification.fuel.trim().contentEquals("i")){
					fuelType = getString(R.string.i);
				}
				
				fueltype.setText(fuelType);
				
			}

		}
		return specificationView;
	}
}
