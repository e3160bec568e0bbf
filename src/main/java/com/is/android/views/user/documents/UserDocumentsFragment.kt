/*
 * Shows the state of the user's identity document and lets the user upload an image when sending
 * is allowed. Once the view exists, a coroutine tied to the view's lifecycle fetches the status,
 * maps it to a text and shows the send button only for NOT_SENT or REFUSED. A tap opens the system
 * content picker for images. The chosen content is read into memory, wrapped as a multipart part
 * named "document" and uploaded, with the button disabled during the call. A successful upload
 * fetches the status again; a failed one shows an upload-error text.
 */
package com.`is`.android.views.user.documents

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.calberio.core.utilities.result.Result
import com.calberio.model.authentication.data.profile.UserDocumentStatus
import com.`is`.android.R
import com.`is`.android.domain.usecases.GetUserDocumentStatusUseCase
import com.`is`.android.domain.usecases.UploadUserDocumentUseCase
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.ToolbarOptions
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.koin.android.ext.android.inject

/** The user's identity document (the menu's documents): its state, and a document to send when none is accepted or waiting. */
class UserDocumentsFragment : NavigationFragment() {

    private val getUserDocumentStatus: GetUserDocumentStatusUseCase by inject()
    private val uploadUserDocument: UploadUserDocumentUseCase by inject()

    private lateinit var status: TextView
    private lateinit var send: Button

    /**
     * Registered as a property initializer, so during fragment creation, which the Activity Result
     * API requires; a cancelled pick gives a null uri and nothing happens.
     */
    private val pickDocument = registerForActivityResult(ActivityResultContracts.GetContent()) { uri -> uri?.let(::upload) }

    override fun hasToolbar(): ToolbarOptions = ToolbarOptions(title = getString(R.string.menu_item_documents))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.user_documents_fragment, container, false).apply {
            status = findViewById(R.id.user_documents_status)
            send = findViewById(R.id.user_documents_send)
            send.setOnClickListener { pickDocument.launch("image/*") }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view's lifecycle scope is cancelled when the view is destroyed, so status and send,
        // which belong to this view, are not touched afterwards.
        viewLifecycleOwner.lifecycleScope.launch { showStatus() }
    }

    private suspend fun showStatus() {
        when (val result = getUserDocumentStatus()) {
            is Result.Success -> {
                status.setText(
                    when (result.data) {
                        UserDocumentStatus.NOT_SENT -> R.string.user_documents_not_sent
                        UserDocumentStatus.PENDING -> R.string.user_documents_pending
                        UserDocumentStatus.VALIDATED -> R.string.user_documents_validated
                        UserDocumentStatus.REFUSED -> R.string.user_documents_refused
                    }
                )
                // For example, PENDING or VALIDATED hides the button, while REFUSED shows it again
                // for a new document.
                send.visibility = if (result.data == UserDocumentStatus.NOT_SENT || result.data == UserDocumentStatus.REFUSED) View.VISIBLE else View.GONE
            }
            is Result.Error -> status.text = result.exception.message
        }
    }

    private fun upload(uri: Uri) {
        val resolver = requireContext().contentResolver
        // The whole file is held in memory; when the resolver gives no stream the method returns
        // and nothing is sent.
        val bytes = resolver.openInputStream(uri)?.use { it.readBytes() } ?: return
        // The file name falls back to "document" when the uri has no last path segment; an unknown
        // MIME type gives a body with no Content-Type.
        val document = MultipartBody.Part.createFormData(
            "document", uri.lastPathSegment ?: "document", bytes.toRequestBody(resolver.getType(uri)?.toMediaTypeOrNull())
        )
        // Disabled so that a second pick cannot start a parallel upload; it is re-enabled whatever
        // the result.
        send.isEnabled = false
        viewLifecycleOwner.lifecycleScope.launch {
            val result = uploadUserDocument(document)
            send.isEnabled = true
            // After success the state is reloaded from the server rather than assumed, which also
            // hides send once the new status is PENDING.
            if (result is Result.Error) status.setText(R.string.user_documents_upload_error) else showStatus()
        }
    }
}
