/*
 * Declares the backend HTTP endpoints as a Retrofit interface. Each method returns an RxJava
 * Observable that makes the call when subscribed, mostly typed as the app's Result envelope so
 * observers such as ActivityProgressObserver can test its return code before using the payload.
 * Authentication is passed per call under one of three header names, TOKEN, authorization or
 * access-token, depending on the service. A few methods reach outside services, such as map
 * reverse geocoding, OAuth token exchange and CA signing, whose replies come back as their own
 * model types, a bare list or a plain String.
 */
package com.calvono.gantaskmanage.retrofit;

import com.calvono.gantaskmanage.model.App;
import com.calvono.gantaskmanage.model.BaiduAuthToken;
import com.calvono.gantaskmanage.model.BaiduMapResult;
import com.calvono.gantaskmanage.model.CaFile;
import com.calvono.gantaskmanage.model.ConstructGround;
import com.calvono.gantaskmanage.model.ConstructTunnel;
import com.calvono.gantaskmanage.model.ConsturctBridge;
import com.calvono.gantaskmanage.model.ListData;
import com.calvono.gantaskmanage.model.LubanFileUpload;
import com.calvono.gantaskmanage.model.LubanResult;
import com.calvono.gantaskmanage.model.MessageCount;
import com.calvono.gantaskmanage.model.Project;
import com.calvono.gantaskmanage.model.ProjectGis;
import com.calvono.gantaskmanage.model.RefreshToken;
import com.calvono.gantaskmanage.model.Resource;
import com.calvono.gantaskmanage.model.Result;
import com.calvono.gantaskmanage.model.RowList;
import com.calvono.gantaskmanage.model.Task;
import com.calvono.gantaskmanage.model.ThirdToken;
import com.calvono.gantaskmanage.model.TunnelSensor;
import com.calvono.gantaskmanage.model.User;
import com.calvono.gantaskmanage.model.UserAuthEp;
import com.calvono.gantaskmanage.model.UserData;
import com.calvono.gantaskmanage.model.Version;
import com.calvono.gantaskmanage.model.WBSStructure;
import com.calvono.gantaskmanage.model.WbsDetail;
import com.calvono.gantaskmanage.model.WbsImage;
import com.calvono.gantaskmanage.model.WbsProperty;
import com.calvono.gantaskmanage.model.WxTokenResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiStore {

    //程序版本更新检测
    @FormUrlEncoded
    @POST("mobile/api/softversion/querySoftVersionUpdate")
    Observable<Result<Version>> querySoftVersionUpdate(@Field("versionNo") String versionNo, @Field("systemName") String systemName);

    //app获取在线版本号
    @GET("sso/system/appVersion/getAppVersionByType")
    Observable<Result<Version>> getAppVersionByType(@Query("type") String type);

    //用户登录接口
    @FormUrlEncoded
    @POST("mobile/api/sso/appPasswordLogin")
    Observable<Result<User>> login(@Field("loginName") String loginName, @Field("passWord") String passWord, @Field("clientId") String clientId, @Field("SN") String SN);
    //app一键登录接口
    @FormUrlEncoded
    @POST("sso/appPhoneOneClickLogin")
    Observable<Result<User>> appPhoneOneClickLogin(@Field("token") String token, @Field("clientId") String clientId, @Field("SN") String SN);
    //激活移动设备
    @POST("msg/msgPushPhones/activateMobileDevice")
    Observable<Result> activateMobileDevice(@Body RequestBody info);
    //app微信登录
    @FormUrlEncoded
    @POST("sso/appWxLogin")
    Observable<Result<User>> loginWx(@Field("openId") String openId, @Field("clientId") String clientId, @Field("SN") String SN);


    //发送短信验证码
    @GET("msg/SmsMessages/sendCheckCode")
    Observable<Result<String>> sendCode(@Query("phone") String phone);

    //短信验证登陆
    @FormUrlEncoded
    @POST("sso/verificationCodeLogin")
    Observable<Result<User>> verificationCodeLogin(@Field("phone") String phone, @Field("checkCode") String checkCode, @Field("clientId") String clientId, @Field("SN") String SN);

    //校验短信验证码
    @GET("msg/SmsMessages/phoneVerificationCode")
    Observable<Result> verificationCode(@Query("phone") String phone, @Query("checkCode") String checkCode);

    //将手机号与微信绑定
    @FormUrlEncoded
    @POST("sso/updateOpenIdByPhone")
    Observable<Result<User>> updateOpenIdByPhone(@Field("openId") String openId, @Field("phone") String phone, @Field("clientId") String clientId, @Field("SN") String SN);

    //扫码登录操作
    @GET("sso/qrCodeLogin")
    Observable<Result> qrCodeLogin(@Query("userId") String userId, @Query("key") String key, @Query("clientId") String clientId, @Query("token") String token);

    //绑定设备信息到第三方推送平台
    @POST("msg/msgPushPhones/registPhone")
    Observable<Result> bindChannelID(@Header("TOKEN") String token,@Body RequestBody info);

    //代办列表
    @POST("msg/daiBan/queryDaiBanTaskApp")
    Observable<Result<ListData<Task>>> queryDaiBanTaskApp(@Header("TOKEN") String token, @Body RequestBody info);

    //代办数量统计
    @POST("task/commontotal/commonStatistics")
    Observable<Result<MessageCount>> queryDaiBanTaskAppCount(@Header("authorization") String token);

    //修改密码
    @FormUrlEncoded
    @POST("system/user/updatePasswd")
    Observable<Result> updatePasswd(@Field("id") String id,@Field("newPwds") String newPwds,@Field("oldPwds") String oldPwds,@Field("pNewPwds") String pNewPwds);

    //更新代办状态
    @FormUrlEncoded
    @POST("mobile/api/commonDaiban/state")
    Observable<Result<String>> updateTaskState(@Header("authorization") String token,@Field("id")String id, @Field("state") String state);

    /**
     * Every filter goes in the query string, none in a body: user, enterprise epid, client, perms
     * and resTypeCode, with the token in the authorization header. The reply is a Result wrapping
     * a plain List of Resource, so an empty list means no matches rather than an error code.
     */
    @GET("mobile/api/queryRole/queryEpResourcelist")
    Observable<Result<List<Resource>>> getAllResources(@Header("authorization") String token,@Query("userId") String userId, @Query("epid") String epid,@Query("clientId") String clientId, @Query("perms") String perms, @Query("resTypeCode") String resTypeCode);

    //验证用户签章
    @GET("ca/getH5FaceCheck")
    Observable<Result<String>> getMyH5FaceCheck(@Header("authorization") String token,@Query("bizInfo") String bizInfo);

    //获取流程待办验证用户签章链接
    @GET("ca/getH5FaceCheckForWorkFlow")
    Observable<Result<String>> getH5FaceCheckForWorkFlow(@Header("authorization") String token,@Query("bizInfo") String bizInfo);

    //通过certType生成验证人脸签章二维码接口
    @GET("ca/getH5FaceCheckForCert")
    Observable<Result<String>> getMyH5FaceCheckForCert(@Header("authorization") String token,@Query("certType") int certType,@Query("entityCode") String entityCode);

    //获取当前用户全部的签名图片
    @GET("ca/getH5FaceCheckForAllCerts")
    Observable<Result<String>> getMyH5FaceCheckForAllCerts(@Header("authorization") String token);

    //文件上传接口
    @Multipart
    @POST("file/attach/upload")
    @Streaming
    Observable<Result> uploadFile(@Header("authorization") String token, @QueryMap Map<String, String> param,@Part MultipartBody.Part file);

    //文件下载接口
    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url);

    //签章接口
    @GET("ca/signFile")
    Observable<Result<String>> signFile(@Header("authorization") String token, @Query("fileId") String fileId, @Query("textFiled") String textFiled, @Query("signFieldName") String signFieldName);
    //获取建设项目
    @GET("construct/homeData/getProjectList")
    Observable<Result<List<Project>>> getProjectList();

    //获取项目GIS信息
    @GET("construct/homeData/getGisByProjectId")
    Observable<Result<ProjectGis>> getProjectGis(@Query("projectId") String projectId);

    //获取用户权限对应得epid(企业id)列表
    @GET("ca/getUserAuthEp")
    Observable<Result<List<UserAuthEp>>> getUserAuthEp(@Header("authorization") String token);

    //文件批量签章
    @POST("/system/archive/volumeRecord/volumeBatchAudit")
    Observable<Result<List<CaFile>>> volumeBatchAudit(@Body RequestBody info);

    //CA签章获取授权码
    @POST("coss/service/v1/getAuthCode")
    Observable<String> getAuthCode(@Body RequestBody info);

    //CA签章查询用户
    @POST("coss/service/v1/queryUserInfo")
    Observable<String> queryCAUserInfo(@Body RequestBody info);

    //CA签章添加用户
    @POST("coss/service/v1/addUser")
    Observable<String> registerCAUser(@Body RequestBody info);

    //CA使用文件签章检索提交
    @POST("system/archive/volumeRecord/volumeBatchAuditTwo")
    Observable<Result> volumeBatchAuditTwo(@Body RequestBody info);

    //首页数据
    @GET("construct/homeData/getHomeSummaryData")
    Observable<Result<List<WbsProperty>>> getHomeSummaryData(@Query("projectId") String projectId, @Query("startTime") String startTime, @Query("endTime") String endTime);

    //项目段落列表
    @GET("construct/homeData/getWbsSectionList")
    Observable<Result<List<WBSStructure>>> getWbsSectionList(@Query("projectId") String projectId, @Query("startTime") String startTime,@Query("endTime") String endTime);

    //获取WBS结构数据(不分页)
    @GET("construct/homeData/getWbsAllTreeList")
    Observable<Result<List<WBSStructure>>> getWbsAllTreeList(@Query("projectId") String projectId, @Query("startTime") String startTime,@Query("endTime") String endTime,@Query("structType") String structType);

    //获取WBS结构数据下一级
    @GET("construct/homeData/getWbsTreeList")
    Observable<Result<List<WBSStructure>>> getWbsTreeList(@Query("sectionId") String sectionId, @Query("startTime") String startTime,@Query("endTime") String endTime,@Query("parentId") String parentId);


    //获取wbs详情数据
    @GET("construct/homeData/getWbsDetailById")
    Observable<Result<WbsDetail>>getWbsDetailById(@Query("constructId") String constructId);

    //根据工程id获取隧道实时数据信息
    @GET("construct/homeData/getTunnelByStructId")
    Observable<Result<ConstructTunnel>>getTunnelByStructId(@Query("structId") String structId);

    //段落数据
    @FormUrlEncoded
    @POST("construct/constructSection/getConstructSectionBySection")
    Observable<Result<ConstructGround>> getConstructSectionBySection(@Field("sectionId") String sectionId);

    //根据工程id获取过程照片
    @GET("construct/homeData/getImageByConstruct")
    Observable<Result<List<WbsImage>>>getImageByConstruct(@Query("constructId") String constructId);
    //根据工程id获取桥梁实时数据
    @GET("/construct/homeData/getByStructId")
    Observable<Result<ConsturctBridge>> getBridgeByStructId(@Query("structId") String structId);

    //分页获取隧道传感器信息
    @FormUrlEncoded
    @POST("construct/structLocation/pageDataListEx")
    Observable<Result<RowList<TunnelSensor>>> pageDataListEx(@Field("imageId") String imageId, @Field("pageNumber") int pageNumber, @Field("pageSize")int pageSize);

    //百度地图逆地理编码
    @GET("reverse_geocoding/v3/")
    Observable<BaiduMapResult> getBaiduCoord(@Query("ak") String ak,@Query("output") String output, @Query("coordtype") String coordtype,@Query("mcode") String mcode,@Query("location") String location);
    //百度地图获取token
    @GET("oauth/2.0/token")
    Observable<BaiduAuthToken> getBaiduAuthToken(@Query("grant_type") String grant_type, @Query("client_id") String client_id,@Query("client_secret") String client_secret);
    //获取监控视频预览地址
    @GET("/construct/monitorVideo/getPreviewURLs")
    Observable<Result<String>> getPreviewURLs(@Query("cameraIndexCode") String cameraIndexCode,@Query("protocol") String protocol);

    /**
     * 鲁班项目
     */
    //获取鲁班授权码
    @GET("gateway/auth-server/auth/authcode/246")
    Observable<LubanResult<List<String>>>  getAuthCode(@Header("access-token") String token);

    //与鲁班交互token
    @GET("synchro/daiBan/getlubantoken")
    Observable<Result<String>>  getAccessToken(@Header("authorization") String token, @Query("refresh") String refresh);

    //从应用后台获取第三方应用令牌
    @GET("dyncProxy/getThirdTokenBySysId")
    Observable<Result<ThirdToken>>  getThirdTokenBySysId(@Header("authorization") String token,@Query("sysId")String sysId,@Query("type")String type,@Query("refresh")String refresh);

    //人脸识别验证
    @GET("gateway/luban-infrastructure-center/ca/getH5FaceCheck")
    Observable<LubanResult<String>>  getH5FaceCheck(@Header("access-token") String token ,@Query("bizInfo") String bizInfo);

    //文件上传鉴权
    @POST("gateway/pdscommon/rs/fileaddress/applyUploadUrlEx")
    Observable<List<LubanFileUpload>> applyUploadUrlEx(@Header("access-token") String token ,@Body RequestBody body);

    //user信息
    @GET("sso/getUserInfoJson")
    Observable<Result<UserData>>   getUserInfoJson(@Header("authorization") String authorization);


    //刷新token
    @GET("oauth/getNewToken")
    Observable<Result<RefreshToken>>   getNewToken(@Query("rtoken") String rtoken ,@Query("clientId") String clientId, @Query("userId") String userId);


    /**
     * Exchanges an authorization code for an access token, with appid, secret, code and grant_type
     * all sent as query parameters. The reply is typed as WxTokenResult, not a Result envelope, so
     * success has to be judged from that type's own fields rather than from getRtnCode.
     */
    @GET("sns/oauth2/access_token")
    Observable<WxTokenResult> getWxToken(@Query("appid") String appid ,@Query("secret") String secret, @Query("code") String code,@Query("grant_type") String grant_type);

    //获取全部应用
    @GET("system/appClient/findAllApp")
    Observable<Result<List<App>>>   findAllApp(@Header("TOKEN") String token);

    //申请加入企业
    @FormUrlEncoded
    @POST("mobile/api/relative/reqJointEnterprise")
    Observable<Result>   joinEnterprise(@Header("authorization") String authorization ,@Field("userId") String userId, @Field("epid") String epid);


    //获取签章图片Base64文件流
    @GET("/docs/caSignPicture/getBase64FileFlow")
    Observable<Result<String>>   getBase64FileFlow(@Query("id")String id);
}
