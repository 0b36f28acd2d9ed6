/*
 * Declares the Retrofit endpoints for the app's REST backend. Each method returns a Call that the
 * caller must run, either synchronously or asynchronously. Calls that need authentication take the
 * Authorization header value as their first argument. The user registration and verification calls
 * send form-encoded fields without that header, and the rest send JSON. Several paths embed a
 * fixed identifier segment, so those calls always reach the same company's records.
 */
package co.melvomex.mositto.utility;

import co.melvomex.mositto.model.AdsElement;
import co.melvomex.mositto.model.Company;
import co.melvomex.mositto.model.Feedback;
import co.melvomex.mositto.model.Galleries;
import co.melvomex.mositto.model.Import_items_Class;
import co.melvomex.mositto.model.Modules;
import co.melvomex.mositto.model.News;
import co.melvomex.mositto.model.Product_Class;
import co.melvomex.mositto.model.ProfileClass;
import co.melvomex.mositto.model.ProfileClass_Result;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface APIinterface {
    /**
     * The leading "/" makes Retrofit resolve this path from the host root, ignoring any path in
     * the base URL; paths without it are resolved relative to the base URL.
     */
    @Headers("Content-Type: application/json;charset=utf-8")
    @GET("/api/AdsElement/Target3/{idArItem}")
    Call<JsonElement> getARItemData(@Header("Authorization") String auth,@Path("idArItem") String idArItem);

    /**
     * Form-encoded; the mobile argument is sent as "username" and idCompany as "company", and
     * Retrofit leaves out any field whose value is null.
     */
    @FormUrlEncoded
    @POST("api/User/")
    Call<JsonObject> getUserLoginRegister(
            @Field("username") String mobile,
            @Field("firstName") String firstName,
            @Field("lastName") String lastName,
            @Field("company") String idCompany
    );
    /**
     * Posts the username together with the code and physicalAddress as form fields to the verify
     * endpoint.
     */
    @FormUrlEncoded
    @POST("api/User/verify")
    Call<JsonObject> getVerificationCode(
            @Field("username") String mobile,
            @Field("code") String code,
            @Field("physicalAddress") String physicalAddress


    );
    @Headers("Content-Type: application/json;charset=utf-8")
    @GET("api/Company/661511a3b6e4d6ef7a13d347/")
    Call<Company> getCompany(@Header("Authorization") String auth
   );

    @Headers("Content-Type: application/json;charset=utf-8")
    @GET("api/Module/661511a3b6e4d6ef7a13d347/")
    Call<Modules> getModual(@Header("Authorization") String auth
    );
    @Headers("Content-Type: application/json;charset=utf-8")
    @GET("api/News/all/661511a3b6e4d6ef7a13d347/")
    Call<News> getNews(@Header("Authorization") String auth
    );

    /**
     * A POST, not a GET: the Import_items_Class body is serialized by the configured converter,
     * and the reply is parsed as AdsElement.
     */
    @Headers("Content-Type: application/json;charset=utf-8")
    @POST("api/AdsElement/661511a3b6e4d6ef7a13d347/")
    Call<AdsElement> getadsElements(@Header("Authorization") String auth,@Body Import_items_Class Import_items_Class);

    @Headers("Content-Type: application/json;charset=utf-8")
    @GET("api/Gallery/661511a3b6e4d6ef7a13d347/")
    Call<Galleries> getGalleries(@Header("Authorization") String auth);

    @Headers("Content-Type: application/json;charset=utf-8")
    @GET("api/Product/all/661511a3b6e4d6ef7a13d347/")
    Call<Product_Class> getProduct(@Header("Authorization") String auth);

    /**
     * Leading "/" again resolves from the host root; the mobile value is URL-encoded into the path
     * segment.
     */
    @Headers("Content-Type: application/json;charset=utf-8")
    @GET("/api/User/{mobile}")
    Call<ProfileClass> getProfileInfo(@Header("Authorization") String auth,@Path("mobile") String mobile);

    /**
     * Same "api/User/" path as registration, but a PUT with a JSON body, returning the updated
     * profile.
     */
    @Headers("Content-Type: application/json;charset=utf-8")
    @PUT("api/User/")
    Call<ProfileClass> sendProfileData(@Header("Authorization") String auth,@Body ProfileClass_Result profileClass_result
    );

    @Headers("Content-Type: application/json;charset=utf-8")
    @POST("api/Analytic/")
    Call<Feedback> sendFeedBack(@Header("Authorization") String auth,@Body Feedback profileClass_result
    );

}
