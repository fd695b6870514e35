package kco.powerdesk.travel.ui;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.DialogFragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import kco.powerdesk.R;
import kco.powerdesk.travel.api.TravelService;
import kco.powerdesk.travel.models.Attachment;
import kco.powerdesk.travel.models.Cab;
import kco.powerdesk.travel.models.Flight;
import kco.powerdesk.travel.models.Forex;
import kco.powerdesk.travel.models.Hotel;
import kco.powerdesk.travel.models.Insurance;
import kco.powerdesk.travel.models.Rail;
import kco.powerdesk.travel.models.UploadDocData;
import kco.powerdesk.travel.models.UploadFileResponse;
import kco.powerdesk.travel.models.Visa;
import kco.powerdesk.utils.GeneralUtilities;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddTravelRequestScreen extends AppCompatActivity
    implements View.OnClickListener,
    AddFlightRequestScreen.OnFlightEntryActionListener,
    AddHotelRequestScreen.OnHotelEntryActionListener,
    AddRailRequestScreen.OnRailEntryActionListener,
    AddCabRequestScreen.OnCabEntryActionListener,
    AddVisaRequestScreen.OnVisaEntryActionListener,
    AddInsuranceRequestScreen.OnInsuranceEntryActionListener,
    AddForexRequestScreen.OnForexEntryActionListener {

    private String mRequestIdToEdit = "0";
    private String mEmployeeId;

    private RadioGroup mModeRadioGroup;
    private LinearLayout mVisaHeader;
    private LinearLayout mInsuranceHeader;
    private LinearLayout mForexHeader;

    private ViewGroup mFlightsContainer;
    private ViewGroup mVisaContainer;
    private ViewGroup mInsuranceContainer;
    private ViewGroup mForexContainer;
    
    private UploadDocData mUploadDocData;
    private TravelService mTravelService;
    private ProgressDialog mProgressDialog;

    /**
     * The static dialog fragment has no direct reference to this activity and reaches it through
     * mSelf. It must point at the live screen whenever attachments are listed.
     */
    private static AddTravelRequestScreen mSelf;
    /**
     * Shared with AttachmentsDialogFragment, which reads it once when its dialog is created. Later
     * changes are not shown until it is reopened.
     */
    private static List<Attachment> mRespondedAttachments = new ArrayList<>();

    /**
     * Set by createImageFile before the camera starts and read by setImageResult when it returns.
     * The two must refer to the same capture.
     */
    private String mCurrentCapturedPath = "";
    private String mPhotoError = "";

    private void uploadRequestDocument(String requestId,
                                       String travelRequestId,
                                       String documentActionFrom,
                                       String actualFileName,
                                       String attachedFilesBytesData,
                                       String resourceId) {


        mProgressDialog.show();

        // LinkedHashMap keeps the fields in insertion order when the form is built.
        LinkedHashMap<String, String> formData = new LinkedHashMap<>();
        formData.put("RequestId", requestId);
        formData.put("TravelRequestId", travelRequestId);
        formData.put("DocumentActionFrom", documentActionFrom);
        formData.put("ActualFileName", actualFileName);
        formData.put("AddedBy", mEmployeeId);
        // Marks the upload as coming from the Android client.
        formData.put("InsertFrom", "Android");
        formData.put("ResourceId", resourceId);
        formData.put("SecureKey", "YOUR_SECURE_KEY");
        formData.put("AttachedFilesbytesData", attachedFilesBytesData);

        Call<UploadFileResponse> call = mTravelService.uploadAttachment(formData);
        call.enqueue(new Callback<UploadFileResponse>() {
            @Override
            public void onResponse(Call<UploadFileResponse> call, Response<UploadFileResponse> response) {

                // Dismissed before any check, so the progress dialog closes on every response,
                // including an empty body.
                mProgressDialog.dismiss();
                if (response.body() == null) {
                    showAlertDialog("Upload attachment: Something went wrong, try again later", false);
                    return;
                }
                // Status is compared as the string "200" from the body, not the HTTP code. A
                // non-200 status shows the server's message instead.
                if(response.body().getStatus().equals("200")) {

                    // mUploadDocData names the sub-request row that started the upload. Its view
                    // tag holds the model object that this callback updates.
                    ViewGroup subItem = mUploadDocData.getViewGroup();

                    if(subItem == null) {
                        showAlertDialog("Provided view group is empty!", false);
                        return;
                    }
                    
                    int currentAttachmentCount = 0;

                    // The action name picks the model class the tag is cast to. An unmatched name
                    // changes no tag and leaves the count at 0 for the label below.
                    if(mUploadDocData.getActionFrom().equals("Flight")) {

                        Flight flight = (Flight) subItem.getTag();
                        currentAttachmentCount = flight.getFlightAttachmentCount();
                        currentAttachmentCount++;
                        flight.setFlightAttachmentCount(currentAttachmentCount);

                        String currentFileName = getAppendedData(flight.getCurrentFileNames(),
                                response.body().getCurrentFileNames());

                        String actualFileName = getAppendedData(flight.getActualFileNames(),
                                response.body().getActualFileNames());

                        String reourceId = getAppendedData(flight.getBookingResourceIds(), response.body().getResourceId());

                        flight.setCurrentFileNames(currentFileName);
                        flight.setActualFileNames(actualFileName);
                        flight.setBookingResourceIds(reourceId);
                        // The tag is set again with the same mutated object, so the row's model
                        // carries the new count and file lists for later saving.
                        subItem.setTag(flight);

                    } else if(mUploadDocData.getActionFrom().equals("Hotel")) {

                        Hotel hotel = (Hotel) subItem.getTag();
                        currentAttachmentCount = hotel.getHotelAttachmentCount();
                        currentAttachmentCount++;
                        hotel.setHotelAttachmentCount(currentAttachmentCount);

                        String currentFileName = getAppendedData(hotel.getCurrentFileNames(),
                                response.body().getCurrentFileNames());

                        String actualFileName = getAppendedData(hotel.getActualFileNames(),
                                response.body().getActualFileNames());

                        String reourceId = getAppendedData(hotel.getBookingResourceIds(), response.body().getResourceId());

                        hotel.setCurrentFileNames(currentFileName);
                        hotel.setActualFileNames(actualFileName);
                        hotel.setBookingResourceIds(reourceId);
                        subItem.setTag(hotel);

                    } else if(mUploadDocData.getActionFrom().equals("Rail")) {

                        Rail rail = (Rail) subItem.getTag();
                        currentAttachmentCount = rail.getRailAttachmentCount();
                        currentAttachmentCount++;
                        rail.setRailAttachmentCount(currentAttachmentCount);

                        String currentFileName = getAppendedData(rail.getCurrentFileNames(),
                                response.body().getCurrentFileNames());

                        String actualFileName = getAppendedData(rail.getActualFileNames(),
                                response.body().getActualFileNames());

                        String reourceId = getAppendedData(rail.getBookingResourceIds(), response.body().getResourceId());

                        rail.setCurrentFileNames(currentFileName);
                        rail.setActualFileNames(actualFileName);
                        rail.setBookingResourceIds(reourceId);
                        subItem.setTag(rail);

                    } else if(mUploadDocData.getActionFrom().equals("Cab")) {

                        Cab cab = (Cab) subItem.getTag();
                        currentAttachmentCount = cab.getCabAttachmentCount();
                        currentAttachmentCount++;
                        cab.setCabAttachmentCount(currentAttachmentCount);

                        String currentFileName = getAppendedData(cab.getCurrentFileNames(),
                                response.body().getCurrentFileNames());

                        String actualFileName = getAppendedData(cab.getActualFileNames(),
                                response.body().getActualFileNames());

                        String reourceId = getAppendedData(cab.getBookingResourceIds(), response.body().getResourceId());

                        cab.setCurrentFileNames(currentFileName);
                        cab.setActualFileNames(actualFileName);
                        cab.setBookingResourceIds(reourceId);
                        subItem.setTag(cab);
                    } else if(mUploadDocData.getActionFrom().equals("Visa")) {

                        Visa visa = (Visa) subItem.getTag();
                        currentAttachmentCount = visa.getVisaAttachmentCount();
                        currentAttachmentCount++;
                        visa.setVisaAttachmentCount(currentAttachmentCount);

                        String currentFileName = getAppendedData(visa.getCurrentFileNames(),
                                response.body().getCurrentFileNames());

                        String actualFileName = getAppendedData(visa.getActualFileNames(),
                                response.body().getActualFileNames());

                        String reourceId = getAppendedData(visa.getBookingResourceIds(), response.body().getResourceId());

                        visa.setCurrentFileNames(currentFileName);
                        visa.setActualFileNames(actualFileName);
                        visa.setBookingResourceIds(reourceId);
                        subItem.setTag(visa);

                    } else if(mUploadDocData.getActionFrom().equals("Insurance")) {

                        Insurance insurance = (Insurance) subItem.getTag();
                        currentAttachmentCount = insurance.getInsuranceAttachmentCount();
                        currentAttachmentCount++;
                        insurance.setInsuranceAttachmentCount(currentAttachmentCount);

                        String currentFileName = getAppendedData(insurance.getCurrentFileNames(),
                                response.body().getCurrentFileNames());

                        String actualFileName = getAppendedData(insurance.getActualFileNames(),
                                response.body().getActualFileNames());

                        String reourceId = getAppendedData(insurance.getBookingResourceIds(), response.body().getResourceId());

                        insurance.setCurrentFileNames(currentFileName);
                        insurance.setActualFileNames(actualFileName);
                        insurance.setBookingResourceIds(reourceId);
                        subItem.setTag(insurance);

                    } else if(mUploadDocData.getActionFrom().equals("ForexAdv")) {

                        Forex forex = (Forex) subItem.getTag();
                        currentAttachmentCount = forex.getForexAdvAttachmentCount();
                        currentAttachmentCount++;
                        forex.setForexAdvAttachmentCount(currentAttachmentCount);

                        String currentFileName = getAppendedData(forex.getCurrentFileNames(),
                                response.body().getCurrentFileNames());

                        String actualFileName = getAppendedData(forex.getActualFileNames(),
                                response.body().getActualFileNames());

                        String reourceId = getAppendedData(forex.getBookingResourceIds(), response.body().getResourceId());

                        forex.setCurrentFileNames(currentFileName);
                        forex.setActualFileNames(actualFileName);
                        forex.setBookingResourceIds(reourceId);
                        subItem.setTag(forex);
                    }

                    TextView attachments = subItem.findViewById(R.id.attachments);
                    // currentAttachmentCount is the value just written to the model, so the label
                    // matches the stored count.
                    attachments.setText("Attachments (" + currentAttachmentCount + ")");
                    attachments.setVisibility(View.VISIBLE);

                } else {
                    showAlertDialog(response.body().getMessage(), false);
                }
            }

            @Override
            public void onFailure(Call<UploadFileResponse> call, Throwable t) {
                // Network or parse failures also close the progress dialog. They only show an
                // alert and never finish the screen.
                mProgressDialog.dismiss();
                showAlertDialog("Upload attachment: " + t.getMessage(), false);
            }
        });
    }

    /**
     * Joins stored values with "|", treating null or blank as empty. For example, ("a.jpg",
     * "b.jpg") gives "a.jpg|b.jpg", and ("  ", "b.jpg") gives "b.jpg". The file-name and
     * resource-id lists of a sub-request grow in step, one entry per successful upload.
     */
    private String getAppendedData(String actual, String toAppend) {
        return (actual == null || actual.trim().length() == 0) ?
                toAppend : actual + "|" + toAppend;
    }

    /**
     * Starts the download of the attachment's URL under its actual file name, with this activity
     * as context.
     */
    protected void checkPermission(Attachment attachment) {

        GeneralUtilities.downloadFileUsingUrl(
                attachment.getAttachmentPathUrl(),
                attachment.getActualFileName(), AddTravelRequestScreen.this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch(requestCode) {
            case 300:

                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showAlertDialog("You can proceed now!", false);
                } else {
                    Toast.makeText(this, "Permissions denied.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void selectAttachment() {

        final CharSequence[] options = {"Take Photo", "Choose from Library", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Choose Attachment Source");
        builder.setItems(options, (d, item) -> {

            // Cleared on every choice so a stale path from an earlier capture is never decoded.
            mCurrentCapturedPath = "";
            if (options[item].equals("Take Photo")) {

                if (ContextCompat.checkSelfPermission(AddTravelRequestScreen.this, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {

                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    if (intent.resolveActivity(getPackageManager()) != null) {

                        try {
                            File imageFile = createImageFile();

                            if (imageFile != null) {

                                // The authority string must match the FileProvider declared for
                                // this app, or getUriForFile throws and the error shows as a
                                // toast.
                                Uri photoMediaUri = FileProvider.getUriForFile(AddTravelRequestScreen.this,
                                        "kco.powerdesk.fileProvider", imageFile);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoMediaUri);
                                // Request code 1 is handled in onActivityResult as a camera
                                // capture written to mCurrentCapturedPath.
                                startActivityForResult(intent, 1);
                            }
                        } catch (Exception ex) {
                            Toast.makeText(AddTravelRequestScreen.this, ex.toString(),
                                    Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(AddTravelRequestScreen.this, "Not Resolved!",
                                Toast.LENGTH_LONG).show();
                    }

                } else if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {

                    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                    dialog.setMessage("Enable the 'Camera' permission to use this feature.");
                    dialog.setTitle("No Permission");

                    dialog.setPositiveButton("OK", (dialog1, which) -> {

                        Intent appSystemSettingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", getPackageName(), null));
                        appSystemSettingsIntent.addCategory(Intent.CATEGORY_DEFAULT);
                        appSystemSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(appSystemSettingsIntent);
                    });
                    dialog.setNegativeButton("Cancel", null);
                    dialog.create().show();

                } else {
                    // Request code 300 is the one checked in onRequestPermissionsResult. Granting
                    // only shows a message; the user has to pick "Take Photo" again.
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 300);
                }
            } else if (options[item].equals("Choose from Library")) {
                Intent intent = getCustomFileChooserIntent("image/*", "application/pdf");
                // Request code 2 is handled as a picked document whose URI comes back in the
                // result intent.
                startActivityForResult(intent, 2);
            } else if (options[item].equals("Cancel")) {
                d.dismiss();
            }
        });
        builder.show();
    }

    /**
     * ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE offers only items that can be opened as a
     * stream. EXTRA_MIME_TYPES carries the list of accepted types.
     */
    public Intent getCustomFileChooserIntent(String... mimeTypes) {

        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*|application/pdf");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);

        return intent;
    }

    private File createImageFile() {

        // The timestamp has second resolution, so two captures within one second get the same file
        // name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        String imageFileName = "TravelDoc_" + timeStamp + ".jpg";

        File image = new File(getExternalCacheDir(), imageFileName);
        // Side effect: records the path for setImageResult. Callers rely on this, not just on the
        // returned File.
        mCurrentCapturedPath = image.getAbsolutePath();
        return image;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Reset before the result code check, so a cancelled capture leaves no earlier error
        // behind.
        mPhotoError = "";
        // Cancelled or failed pickers and captures upload nothing.
        if (resultCode != RESULT_OK) return;

        if (requestCode == 2) {

            if (data != null) {
                getFileFromUriAndAttach(data.getData());
            }

        } else if (requestCode == 1) {
            setImageResult();
        }
    }

    private void getFileFromUriAndAttach(Uri uri) {

        try {
            InputStream inputStream = getContentResolver().openInputStream(uri);

            if(inputStream != null) {

                // The buffer is sized from available() before reading, and that same number is
                // used for the size check.
                int bufferSize = inputStream.available();
                byte[] buffer = new byte[bufferSize];
                inputStream.read(buffer);

                // Same 4096 KB limit as the camera path, measured on the byte count taken from
                // available() before the buffer was filled.
                long fileSizeInKb = bufferSize / 1024;
                if(fileSizeInKb > 4096) {
                    showAlertDialog("Attachment should be size of 4 MB max", false);
                    return;
                }

                // DocumentFile supplies the display name sent as ActualFileName. The bytes
                // themselves came from the content resolver.
                DocumentFile documentFile = DocumentFile.fromSingleUri(this, uri);
                if (documentFile != null) {
                    // NO_WRAP keeps the Base64 text on one line so it travels as a single form
                    // value.
                    String attachedFilesBytesData = Base64.encodeToString(buffer, Base64.NO_WRAP);
                    uploadRequestDocument(mRequestIdToEdit, mUploadDocData.getTravelRequestId(),
                        mUploadDocData.getActionFrom(), documentFile.getName(), attachedFilesBytesData,
                        mUploadDocData.getResourceId());
                } else
                    Toast.makeText(this, "Empty doc file!", Toast.LENGTH_LONG).show();
            }

        } catch (FileNotFoundException ex) {
            Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
        } catch (IOException ex) {
            Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
        }
    }

    private void setImageResult() {

        try {

            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first decode reads only the dimensions, not the pixels, so the scale can be
            // chosen before any memory is spent on the full image.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(mCurrentCapturedPath, options);
            final int REQUIRED_WIDTH = 500;
            final int REQUIRED_HEIGHT = 500;
            // Sample size is the smaller of the two integer ratios, so neither side drops below
            // 500 px. A 4000x3000 photo gives min(8, 6) = 6. A photo under 500 px on either side
            // gives 0, which the decoder treats as 1 (full size).
            int scale = Math.min(options.outWidth / REQUIRED_WIDTH, options.outHeight / REQUIRED_HEIGHT);
            options.inJustDecodeBounds = false;
            options.inSampleSize = scale;
            options.inPurgeable = true;
            Bitmap bitmap = BitmapFactory.decodeFile(mCurrentCapturedPath, options);
            ExifInterface exifInterface = new ExifInterface(mCurrentCapturedPath);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);
            Matrix matrix = new Matrix();

            // EXIF orientation 6, 3 and 8 are the turned-camera cases. The bitmap is rotated by
            // the matching angle so it uploads upright; any other value leaves the matrix as
            // identity.
            if (orientation == 6)
                matrix.postRotate(90);
            else if (orientation == 3)
                matrix.postRotate(180);
            else if (orientation == 8)
                matrix.postRotate(270);

            Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);

            if (rotatedBitmap != null) {

                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                byte[] byteArray = stream.toByteArray();

                // Integer division truncates, so the limit is 4097 * 1024 = 4,195,328 bytes.
                // Anything below that gives at most 4096 KB and passes. The check runs on the
                // re-encoded JPEG, not on the file the camera wrote.
                long fileSizeInKb = byteArray.length / 1024;
                if(fileSizeInKb > 4096) {
                    showAlertDialog("Attachment should be size of 4 MB max", false);
                    return;
                }

                // The captured file's name is used as ActualFileName. The bytes uploaded are the
                // rotated, re-encoded JPEG, not the file's own contents.
                File file = new File(mCurrentCapturedPath);
                if (file.exists()) {
                    String attachedFilesBytesData = Base64.encodeToString(byteArray, Base64.NO_WRAP);
                    uploadRequestDocument(mRequestIdToEdit, mUploadDocData.getTravelRequestId(),
                        mUploadDocData.getActionFrom(), file.getName(), attachedFilesBytesData,
                        mUploadDocData.getResourceId());

                } else
                    Toast.makeText(this, "No file exists!", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // Any decode, EXIF or upload-start error is collected here and shown once as a toast
            // below.
            mPhotoError = "@FromCamera Main : " + e.getMessage();
        }

        if (mPhotoError.length() > 0) {
            Toast.makeText(this, mPhotoError, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Not cancelable, so the user must press Ok. Only when isFromHttpFailure is true does Ok also
     * close the screen with a fade.
     */
    private void showAlertDialog(String message, boolean isFromHttpFailure) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("Ok", (dialog, id) -> {
            dialog.cancel();
            if (isFromHttpFailure) {
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Removes a sub-request row after confirmation and refreshes its header count. Deleting a
     * flight also recomputes whether the visa, insurance and forex sections still apply.
     */
    private void deleteAlertDialog(String message, View subItem, ViewGroup container, ImageView imageView,
                                   TextView textView, String serviceName) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("Yes",
            (dialog, id) -> {

                dialog.cancel();
                container.removeView(subItem);
                setCountOfSubRequestHeader(imageView, textView, serviceName, container.getChildCount());

                if(serviceName.equals(getString(R.string.flight_label))) {

                    int internationalCount = 0;

                    // Counts international flights among the rows that remain after the removal.
                    for(int i = 0; i < mFlightsContainer.getChildCount(); i++) {

                        View container1 = mFlightsContainer.getChildAt(i);
                        Flight flight = (Flight) container1.getTag();
                        if(flight.getAirlineMode().equals("International")) {
                            internationalCount++;
                        }
                    }

                    // With no international flight and the mode not set to international, the
                    // foreign-travel sections are hidden and their entries dropped, so none of
                    // them are saved with a domestic request.
                    if (internationalCount <= 0 &&
                        mModeRadioGroup.getCheckedRadioButtonId() != R.id.radio_international) {
                        mVisaHeader.setVisibility(View.GONE);
                        mInsuranceHeader.setVisibility(View.GONE);
                        mForexHeader.setVisibility(View.GONE);
                        mVisaContainer.removeAllViews();
                        mInsuranceContainer.removeAllViews();
                        mForexContainer.removeAllViews();
                    } else {
                        mVisaHeader.setVisibility(View.VISIBLE);
                        mInsuranceHeader.setVisibility(View.VISIBLE);
                        // A remaining international flight forces the mode to international so it
                        // stays consistent with the rows.
                        if (mModeRadioGroup.getCheckedRadioButtonId() == R.id.radio_domestic) {
                            mModeRadioGroup.check(R.id.radio_international);
                        }
                    }
                }
            });
        builder.setNegativeButton("No", (dialog, id) -> dialog.cancel());
        final AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the upload target along with the screen.
        mUploadDocData = null;
    }

    /**
     * Lists the attachments held in mRespondedAttachments, one row per item, each with a download
     * button.
     */
    public static class AttachmentsDialogFragment extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            View dialogView = getActivity().getLayoutInflater().inflate(R.layout.attachment_dialog_layout, null);
            Button backButton = dialogView.findViewById(R.id.back_button);
            backButton.setOnClickListener((view) -> dismiss());

            ViewGroup container = dialogView.findViewById(R.id.attachments_container);

            for (Attachment attachment : mRespondedAttachments) {
                addAttachmentToContainer(attachment, container);
            }

            builder.setView(dialogView);
            return builder.create();
        }

        private void addAttachmentToContainer(Attachment attachment, ViewGroup container) {

            ViewGroup child = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.travel_attachment_item,
                    container, false);

            TextView fileName = child.findViewById(R.id.file_name);
            ImageButton downloadButton = child.findViewById(R.id.download_button);

            fileName.setText(attachment.getActualFileName());
            // The row's tag holds its Attachment so the click handler reads the item for that
            // exact row.
            child.setTag(attachment);

            downloadButton.setOnClickListener((view) -> {
                ViewGroup subItem1 = (ViewGroup) child;

                Attachment attachment1 = (Attachment) subItem1.getTag();
                mSelf.checkPermission(attachment1);
            });

            // Adding at the current child count keeps rows in the same order as the list.
            container.addView(child, container.getChildCount());
        }
    }
}
