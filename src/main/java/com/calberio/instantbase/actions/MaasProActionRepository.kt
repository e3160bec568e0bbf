/*
 * Routes MaasPro actions. Two of them open feature fragments by class name. Adding an expense
 * first checks the user's payment documents in a coroutine, then either starts the expenses
 * bottom-sheet flow or shows an alert. The fragment overload collects navigation dependencies into
 * a NavigationBundle and passes them to the bundle overload, which does the work. Failures travel
 * as Result.Error values, and the exception kind picks which alert appears.
 */
package com.calberio.instantbase.actions

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.calberio.core.feature.maaspro.MaasPro
import com.calberio.core.util.location.RegisterLocationPermission
import com.calberio.core.util.navigateToFeatureFragment
import com.calberio.core.utilities.result.MonadicComprehensionContext
import com.calberio.core.utilities.result.MonadicComprehensionError
import com.calberio.core.utilities.result.Result
import com.calberio.design.ui.paulAlert
import com.calberio.feature.interop.payment.GetDocumentsUseCase
import com.calberio.model.core.data.action.Action
import com.calberio.model.payment.PaymentDocumentStatus
import com.calberio.model.payment.PaymentDocumentType
import com.`is`.android.sharedextensions.onlyEmitData
import com.`is`.android.sharedextensions.waitForRemoteForever
import com.ncapdevi.fragnav.NavigationFragment
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

/**
 * The use case may be null. In that case the AddExpense chain yields MissingData and ends in the
 * generic error alert.
 */
class MaasProActionRepository(private val getDocumentsUseCase: GetDocumentsUseCase?) {

    fun startAction(
        action: Action.MaasPro,
        coroutineScope: CoroutineScope,
        fragment: NavigationFragment,
        loader: MutableLiveData<Boolean>? = null
    ) = run {
        val lifecycleScope = fragment.lifecycleScope
        val navController = fragment.findNavController()
        val activity = fragment.requireActivity()
        val context = fragment.requireContext()
        // These safe casts give null when the fragment does not implement the interface, and the
        // bundle then holds that null.
        val registerLocationPermission = fragment as? RegisterLocationPermission
        val registerMaasQrCodeScan = fragment as? RegisterMaasQrCodeScan
        val bottomSheetController = fragment.findBottomSheetFlowController()
        val navigation = NavigationBundle(
            lifecycleScope,
            navController,
            bottomSheetController,
            activity,
            context,
            registerLocationPermission,
            registerMaasQrCodeScan,
            fragment
        )
        // Resolves to the NavigationBundle overload, since navigation has that type.
        startAction(action, coroutineScope, navigation, loader)
    }

    /**
     * Handles the [Action.MaasPro] actions, either by navigating to the right screen or by starting the expense flow
     * @param action the action to start
     * @param coroutineScope the coroutine scope to launch the action
     * @param navigation the [NavigationBundle] delegate that contains all what you need to launch the action
     * @param loader optional live data notified while the documents are being checked
     */
    fun startAction(
        action: Action.MaasPro,
        coroutineScope: CoroutineScope,
        navigation: NavigationBundle,
        loader: MutableLiveData<Boolean>? = null
    ) = when (action) {
        is Action.MaasPro.ShowBikeAllowanceHistory -> navigateToFeatureFragment(
            navController = navigation.navController,
            fullClassName = "com.calberio.maaspro.ikv.history.IKVHistoryFragment"
        )

        is Action.MaasPro.ModifyBikeAllowance -> navigateToFeatureFragment(
            navController = navigation.navController,
            fullClassName = "com.calberio.maaspro.ikv.input.ui.IKVInputFragment"
        )

        is Action.MaasPro.AddExpense -> coroutineScope.launch {
            val result: Result<Unit> = try {
                try {
                    val context = MonadicComprehensionContext()
                    // The loader is posted true before any document work, and the finally block
                    // posts it back to false.
                    loader?.postValue(true)

                    // The flow's first item becomes the document list. If the use case is null or
                    // the flow ends with no item, the result is MissingData. abortOnError hands
                    // back the success value, so documents is the list itself.
                    val documents = context.abortOnError(
                        getDocumentsUseCase?.invoke()
                            ?.waitForRemoteForever()
                            ?.onlyEmitData(emptyList())
                            ?.firstOrNull()
                            ?.let { Result.success(it) }
                            ?: Result.error(AddExpenseError.MissingData)
                    )

                    // Both types are counted together, so exactly two matches are needed. For
                    // example, one IBAN plus one identity proof counts 2 and passes, while an
                    // empty list counts 0 and fails. Any EMPTY status also fails, even at count 2.
                    if (documents.count { it.type in listOf(PaymentDocumentType.IBAN, PaymentDocumentType.IDENTITY_PROOF) } != 2 ||
                        documents.any { it.status == PaymentDocumentStatus.EMPTY }
                    ) {
                        context.abortOnError(Result.error(AddExpenseError.MissingDocuments))
                    }
                    // This runs only after the missing check. A document that is both EMPTY and
                    // not OK therefore reports MissingDocuments, and any non-OK status on any
                    // document, of whatever type, reports DocumentsInValidation.
                    if (!documents.all { it.status == PaymentDocumentStatus.OK }) {
                        context.abortOnError(Result.error(AddExpenseError.DocumentsInValidation))
                    }

                    // The partners carried by the action are passed to the expenses flow.
                    navigation.bottomSheetController.startFlow(MaasPro.EXPENSES_FLOW(action.possiblePartners))
                    Result.success(Unit)
                } catch (e: MonadicComprehensionError) {
                    // raised by abortOnError, carries the error result that stopped the block
                    e.err as Result<Unit>
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so the coroutine stops as cancelled instead of
                    // showing an alert, and the finally block still clears the loader.
                    throw e
                } catch (e: Throwable) {
                    // Any other failure becomes an error result and falls to the generic alert.
                    Result.error(e)
                }
            } finally {
                // postValue hands the update to the main thread, so the loader can be reset from
                // the launching coroutine's thread.
                loader?.postValue(false)
            }

            // A success result ends the action silently, since the expenses flow has already
            // started.
            if (result is Result.Error) {
                when (result.exception) {
                    // The branches match the singleton error objects. MissingData and any other
                    // exception go to the else branch.
                    AddExpenseError.MissingDocuments -> {
                        paulAlert(
                            navigation.context,
                            { alert(it) },
                            ::missingDocumentsNegative,
                            { missingDocumentsPositive(navigation) }
                        )
                    }

                    AddExpenseError.DocumentsInValidation -> {
                        paulAlert(
                            navigation.context,
                            { alert(it) },
                            ::documentsInValidationNegative,
                            { documentsInValidationPositive(navigation) }
                        )
                    }

                    else -> paulAlert(navigation.context, ::genericErrorView, ::genericErrorNegative, ::genericErrorPositive)
                }.show()
            }
        }
    }

    /**
     * Each error is an object that also extends Exception. This lets it be wrapped by Result.error
     * and matched as a single value in the alert selection.
     */
    sealed interface AddExpenseError {
        object MissingData : AddExpenseError, Exception()
        object MissingDocuments : AddExpenseError, Exception()
        object DocumentsInValidation : AddExpenseError, Exception()
    }
}
