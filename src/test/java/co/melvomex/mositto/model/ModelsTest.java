/*
 * Checks the model classes through three round trips: Android Parcel writing and reading, Java
 * serialisation, and Gson parsing of JSON answers. parcelled and serialised each return a fresh
 * copy, and the tests compare its getters with what was set. The parcel test covers __v both unset
 * and set, and the Gson test covers numbers and strings in one field and a missing nested object.
 */
package co.melvomex.mositto.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModelsTest {

    /**
     * Writes the value, rewinds to position 0 so the creator reads from the start, builds the
     * copy, and recycles the parcel.
     */
    private static <T> T parcelled(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    @SuppressWarnings("unchecked")
    private static <T> T serialised(T value) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            return (T) in.readObject();
        }
    }

    @Test
    public void parcelablesSurviveARoundTripWithAndWithoutVersion() {
        Galleries_Files_Contents file = new Galleries_Files_Contents();
        file.setPublic(true);
        file.set_id("f1");
        file.setAddress("uploads/a.jpg");
        file.setUpdatedAt("2020-09-25");
        Galleries_Files_Contents fileCopy = parcelled(file, Galleries_Files_Contents.CREATOR);
        assertTrue(fileCopy.isPublic());
        assertEquals("f1", fileCopy.get_id());
        assertEquals("uploads/a.jpg", fileCopy.getAddress());
        assertEquals("2020-09-25", fileCopy.getUpdatedAt());
        // An unset __v must come back null, not 0; after setting it to 3, the copy must carry 3.
        assertNull(fileCopy.get__v());
        file.set__v(3);
        assertEquals(Integer.valueOf(3), parcelled(file, Galleries_Files_Contents.CREATOR).get__v());

        // Gson fills the object from JSON with no __v, and the parcel round trip must keep it
        // null.
        Prouduct_Class_Result_Photos photo = parcelled(new Gson().fromJson(
                "{\"_id\":\"p1\",\"type\":\"image\",\"updatedAt\":\"u\"}", Prouduct_Class_Result_Photos.class),
                Prouduct_Class_Result_Photos.CREATOR);
        assertEquals("p1", photo.get_id());
        assertEquals("image", photo.getType());
        assertEquals("u", photo.getUpdatedAt());
        assertNull(photo.get__v());

        Prouduct_Class_Result_Features feature = new Gson().fromJson(
                "{\"featureKey\":\"رنگ\",\"featureValue\":\"آبی\"}", Prouduct_Class_Result_Features.class);
        // Non-Latin key and value text must survive the parcel unchanged.
        Prouduct_Class_Result_Features featureCopy = parcelled(feature, Prouduct_Class_Result_Features.CREATOR);
        assertEquals("رنگ", featureCopy.getFeatureKey());
        assertEquals("آبی", featureCopy.getFeatureValue());
    }

    @Test
    public void resultsWithCoverCatalogAndArItemsSerialise() throws Exception {
        AdsElement_Result ads = new AdsElement_Result();
        ads.setTitle("ads");
        ads.setCoverPic(new CoverPic());
        ads.setCatalogPDF(new CatalogPDF());
        // Nested cover, catalog and AR item objects must all survive serialisation together with
        // the parent.
        ads.setARItems(Collections.singletonList(new AdsElement_Result_ARItems()));
        AdsElement_Result adsCopy = serialised(ads);
        assertEquals("ads", adsCopy.getTitle());
        assertNotNull(adsCopy.getCoverPic());
        assertNotNull(adsCopy.getCatalogPDF());
        assertEquals(1, adsCopy.getARItems().size());

        Prouduct_Class_Result product = new Prouduct_Class_Result();
        product.setTitle("product");
        product.setCover(new CoverPic());
        product.setCatalogPDF(new CatalogPDF());
        product.setAdsElement(new AdsElement_Result_ARItems());
        // A feature holding only a key is enough to check the list survives.
        product.setFeatures(Collections.singletonList(new Gson().fromJson("{\"featureKey\":\"k\"}", Prouduct_Class_Result_Features.class)));
        Prouduct_Class_Result productCopy = serialised(product);
        assertEquals("product", productCopy.getTitle());
        assertNotNull(productCopy.getCover());
        assertNotNull(productCopy.getCatalogPDF());
        assertTrue(productCopy.getAdsElement() instanceof AdsElement_Result_ARItems);
        assertEquals("k", productCopy.getFeatures().get(0).getFeatureKey());
    }

    @Test
    public void arItemAnswerParses() {
        // lat is a JSON number and lng a string, yet both getters return strings; the MAP item has
        // no data object, so getData is null.
        GetArItemsIdClass answer = new Gson().fromJson("{\"success\":true,\"result\":["
                + "{\"type\":\"MAP\",\"lat\":35.7,\"lng\":\"51.4\",\"url\":\"\"},"
                + "{\"type\":\"VIDEO\",\"data\":{\"address\":\"http://h/files/v.mp4\"}}]}", GetArItemsIdClass.class);
        assertEquals("MAP", answer.getResult().get(0).getType());
        assertEquals("35.7", answer.getResult().get(0).getLat());
        assertEquals("51.4", answer.getResult().get(0).getLng());
        assertNull(answer.getResult().get(0).getData());
        assertEquals("http://h/files/v.mp4", answer.getResult().get(1).getData().getAddress());
    }
}
