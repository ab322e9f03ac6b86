/*
 * Seeds the onboarding session and local state with fixed sample data so the flow can open
 * directly at a chosen step. handleStep saves a token and may push the mock application id as soon
 * as it is called, before anything subscribes. It then returns a chain that sets the joint type,
 * publishes a product-specific id, overwrites party details and finally replaces the business
 * state. Each repository update applies a transform to the stored value, so fields not named in a
 * copy are kept.
 */
package app.ntb2

import Gu.a_2
import app.ntb.NtbRepository
import app.ntb.flow.ApplicationStep
import app.ntb.flow.ApplicationStep.ARE_THEY_MAC_CUSTOMER
import app.ntb.flow.ApplicationStep.BUSINESS_ASSOCIATE_DETAILS
import app.ntb.flow.ApplicationStep.BUSINESS_DIRECTORS_HUB
import app.ntb.flow.ApplicationStep.BUSINESS_SOLE_TRADER_PRINCIPAL_PLACE_OF_BUSINESS
import app.ntb.flow.ApplicationStep.CREATE_LOGIN
import app.ntb.flow.ApplicationStep.HOW_TO_COMPLETE_SECOND_APPLICANT
import app.ntb.flow.ApplicationStep.LOOK_CUSTOMER_UP
import app.ntb.flow.isPostApplication
import app.ntb.flow.isSecondApplicantStep
import app.session.NtbSessionManager
import au.com.valrevan.repository.bos.model.MatchedItem
import au.com.valrevan.repository.bos.model.Person
import au.com.valrevan.repository.ntb.model.BusinessState
import au.com.valrevan.repository.ntb.model.NtbAddress
import au.com.valrevan.repository.ntb.model.NtbIdDocs
import au.com.valrevan.repository.ntb.model.NtbLocalState
import au.com.valrevan.repository.ntb.model.NtbLocalState.JointType
import au.com.valrevan.repository.ntb.model.NtbLocalState.JointType.JOINT
import au.com.valrevan.repository.ntb.model.NtbLocalState.JointType.JOINT_EXISTING_MAC
import au.com.valrevan.repository.ntb.model.NtbLocalState.JointType.JOINT_NEW
import au.com.valrevan.repository.ntb.model.NtbLocalState.JointType.JOINT_NEW_COMPLETE_TOGETHER
import au.com.valrevan.repository.ntb.model.NtbLocalState.JointType.SINGLE
import au.com.valrevan.repository.ntb.model.NtbMailing
import au.com.valrevan.repository.ntb.model.NtbName
import au.com.valrevan.repository.ntb.model.NtbParty
import au.com.valrevan.repository.ntb.model.NtbPersonalInfo
import au.com.valrevan.repository.ntb.model.NtbTokenDetails
import fu.u_2
import io.reactivex.Completable

class NtbStepActions(
	private val mockApplicationId: String,
	private val ioScheduler: u_2,
	private val applicationIdBehavior: a_2<String>,
	private val newToBankRepository: NtbRepository,
	private val ntbSessionManager: NtbSessionManager
) {

	/**
	 * Fills the session and local onboarding state with mock data so the flow can start at [step].
	 */
	fun handleStep(step: ApplicationStep): Completable {
		// Runs eagerly: the token is saved even if the returned Completable is never subscribed.
		storeTokenDetails(step)
		if (step.isPostApplication()) {
			// Only fills the id when A1() yields null or blank, so an id already present is kept;
			// publishApplicationIdForStep may still replace it later in the chain.
			if (applicationIdBehavior.A1().isNullOrBlank()) {
				applicationIdBehavior.onNext(mockApplicationId)
			}
		}
		// Branches are tested top to bottom and the first match wins. Every pre-application step
		// gets SINGLE, and a post-application second-applicant step gets
		// JOINT_NEW_COMPLETE_TOGETHER even if it also equals one of the later steps. Any other
		// step leaves the stored joint type untouched.
		return when {
			!step.isPostApplication() -> setJointType(SINGLE)
			step.isSecondApplicantStep() -> setJointType(JOINT_NEW_COMPLETE_TOGETHER)
			step == ARE_THEY_MAC_CUSTOMER -> setJointType(JOINT)
			step == LOOK_CUSTOMER_UP -> setJointType(JOINT_EXISTING_MAC)
			step == HOW_TO_COMPLETE_SECOND_APPLICANT -> setJointType(JOINT_NEW)
			else -> Completable.complete()
		}
			.andThen(publishApplicationIdForStep(step))
			.andThen(updatePartyDetails())
			.andThen(updateStateForStep(step))
	}

	/**
	 * Runs last in the chain, so it works on the state already written by setJointType.
	 */
	private fun updateStateForStep(step: ApplicationStep): Completable {
		return newToBankRepository.updateLocalState { state -> state.withBusinessState(step) }
			.ignoreElement()
	}

	/**
	 * Replaces the whole businessState, discarding any earlier business fields, while the rest of
	 * the local state is carried over by copy.
	 */
	private fun NtbLocalState.withBusinessState(step: ApplicationStep) =
		copy(
			businessState = BusinessState(
				selectedBusinessEntity = when (step) {
					// Only these three steps get a named entity with sample ABN and ACN. Every
					// other step falls through the null branch to an empty MatchedItem().
					BUSINESS_SOLE_TRADER_PRINCIPAL_PLACE_OF_BUSINESS -> "Individual/Sole Trader"
					BUSINESS_ASSOCIATE_DETAILS, BUSINESS_DIRECTORS_HUB -> "Australian Private Company"
					else -> null
				}
					?.let {
						MatchedItem(
							targetEntity = it,
							matchedABN = "abn123", matchedACN = "cbn123"
						)
					} ?: MatchedItem(),
				shareholders = listOf(
					Person(
						isExistingCustomer = true, dob = "1970-01-02",
						firstName = "string",
						middleName = "",
						lastName = "string"
					),
					Person(
						isExistingCustomer = false,
						firstName = "Jane", middleName = "ALLN", lastName = "Smith",
						dob = "1981-07-05"
					),
					Person(
						isExistingCustomer = false,
						firstName = "jack", middleName = "Core", lastName = "taylor",
						dob = "1981-07-05"
					)
				),
				persons = listOf(
					Person(
						isExistingCustomer = false,
						firstName = "Nick", middleName = "", lastName = "White",
						dob = "1981-07-05"
					),
					Person(
						isExistingCustomer = false,
						firstName = "Lily", middleName = "", lastName = "Sho",
						dob = "1981-07-05"
					)
				)
			)
		)

	/**
	 * Only this update is given ioScheduler through subscribeOn.
	 */
	private fun setJointType(jointType: JointType): Completable {
		return newToBankRepository.updateLocalState { it.withJointType(jointType) }
			.ignoreElement()
			.subscribeOn(ioScheduler)
	}

	private fun NtbLocalState.withJointType(type: JointType) = copy(jointType = type)

	/**
	 * Overwrites the personal info, mailing address, ID documents and login fields of the stored
	 * party. Fields not listed keep their current values.
	 */
	private fun updatePartyDetails() =
		newToBankRepository.updateParty { it.withPartyDetails() }.ignoreElement()

	private fun NtbParty.withPartyDetails() =
		copy(
			ntbPersonalInfo = NtbPersonalInfo(
				ntbName = NtbName(
					firstName = "Jane",
					lastName = "Smith"
				),
				hasMiddleName = true,
				dateOfBirth = "29/01/1981",
				emailAddress = "test@gmail.com",
				mobile = "0433339999"
			),
			hasMac = true,
			ntbMailing = NtbMailing(
				NtbAddress(
					useAsStreet = true,
					line1 = "12 Oakland st",
					line2 = "",
					line3 = "",
					line4 = "",
					suburb = "Sydney",
					postcode = "2792",
					state = "NSW"
				)
			),
			ntbIdDocs = NtbIdDocs(
				driverLicenseNumber = "12345355",
				driverLicenseState = "NSW",
				driverLicenseCardNumber = "NI29880298",
				medicareCard = true,
				isPassportSelected = true,
				passportNumber = null,
				medicareCardNumber = "2932399"
			),
			password = "Mypa55word",
			username = "myusername",
			isRegistered = false
	)

	/**
	 * Reads local state after setJointType has written it, then decides from the product id
	 * whether to push a different application id.
	 */
	private fun publishApplicationIdForStep(step: ApplicationStep) =
		newToBankRepository.getLocalState()
			.doOnSuccess { state -> publishApplicationIdIfNeeded(step, this, state) }
			.ignoreElement()

	private fun publishApplicationIdIfNeeded(
		step: ApplicationStep,
		stepActions: NtbStepActions,
		state: NtbLocalState
	) {
		// For any other product nothing is published here, so the id set in handleStep stays.
		if (state.productId == "BS001MBLBSA001") {
			when {
				// The order of checks matters: a step at or past BUSINESS_DIRECTORS_HUB gets the
				// joint id; otherwise a step at or past CREATE_APPLICATION gets the single id;
				// earlier steps publish nothing.
				step >= ApplicationStep.BUSINESS_DIRECTORS_HUB -> stepActions.applicationIdBehavior.onNext(
					"_bos_joint"
				)
				step >= ApplicationStep.CREATE_APPLICATION -> stepActions.applicationIdBehavior.onNext(
					"_bos_single"
				)
			}
		}
	}

	/**
	 * Stores a mock token if the step comes after [CREATE_LOGIN].
	 */
	private fun storeTokenDetails(step: ApplicationStep) {
		// Compares stepId with a strict greater-than, so CREATE_LOGIN itself stores no token,
		// while every step whose stepId is higher does.
		if (step.stepId > CREATE_LOGIN.stepId) {
			ntbSessionManager.saveNtbToken(
				NtbTokenDetails(
					"K8LgvXvugkGyCyIegcSiFpLrU3KG",
					"NTB_UNVERIFIED",
					3599L,
					"xbCaCIScI3arDqg22UbiLMPy0j9m3tAc",
					7199L,
					null,
					null
				)
			)
		}
	}
}
