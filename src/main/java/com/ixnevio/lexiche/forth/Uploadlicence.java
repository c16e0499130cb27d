/*
 * Screen for choosing an image and posting it with the user's id. Tapping the image view opens a
 * content picker. onActivityResult loads the chosen bitmap, shows it, Base64-encodes it with
 * bitmapToBase64 and stores it with the sappid in the params field. The confirm button gets its
 * click listener only in onActivityResult. Each tap disables it, and postLicence enables it again
 * on failure; a 200 code shows a dialog that leads back to MycarEdit.
 */
package com.ixnevio.lexiche.forth;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ixnevio.lexiche.R;
import com.ixnevio.lexiche.adapter.utils.ToastUtil;
import com.ixnevio.lexiche.jsontool.JsonTools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Set;

public class Uploadlicence extends Activity implements View.OnClickListener{
	private ImageButton licence_back;
	private ImageView uploading;
	/**
	 * Rebuilt for each chosen image and read when the confirm button is tapped, so it always holds
	 * the latest choice.
	 */
	private RequestParams params;
	private Button upload_yes;
	private final String IMAGE_TYPE = "image/*"; 
	/**
	 * Request code that onActivityResult checks to recognise the picker's result.
	 */
	private final int IMAGE_CODE =0; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 设置窗口模式
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// Must come after requestWindowFeature, because window features cannot be requested once
		// content is set.
		setContentView(R.layout.uploadlicence);
		licence_back = (ImageButton)findViewById(R.id.licence_back);
		uploading =(ImageView)findViewById(R.id.uploading);
		upload_yes =(Button)findViewById(R.id.upload_yes);
		// 添加监听
		uploading.setOnClickListener(this);
		licence_back.setOnClickListener(this);
		
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.licence_back:
			finish();
			break;
		case R.id.uploading:
			setImage();
			break;
		}
	}
	
	/**
	  * select an image from the album
	  */   
	private void setImage() {
		Intent getAlbum = new Intent (Intent.ACTION_GET_CONTENT); 
		getAlbum.setType(IMAGE_TYPE);
	    startActivityForResult(getAlbum, IMAGE_CODE);
	 }

	@Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
        // A cancelled pick returns here, leaving the earlier image and params as they were.
        if (resultCode != RESULT_OK) {  
            Log.e("TAG->onresult", "ActivityResult resultCode error");   
            return;   
        }   
   
        Bitmap bm = null;   
  
        ContentResolver resolver = getContentResolver();   
   
        if (requestCode == IMAGE_CODE){   
            try {   
                Uri originalUri = data.getData();        
                // Decodes the image at full size. If the stream cannot be opened, an IOException
                // is caught below and nothing is prepared for upload.
                bm = MediaStore.Images.Media.getBitmap(resolver, originalUri);  
                
                //显示图片
                uploading.setImageBitmap(bm);
                // Encoded as JPEG at quality 100, so the body can be much larger than the picked
                // file.
                String file = bitmapToBase64(bm);
                
                SharedPreferences userid = getSharedPreferences("username", Context.MODE_PRIVATE);
                
                params=new RequestParams();
                params.addBodyParameter("sappid", userid.getString("sappid", ""));
				Log.e("TAG", file);
				params.addBodyParameter("file", file);
				
				//极光推送设置别名
				JPushInterface.setAlias(this, userid.getString("sappid", ""), new TagAliasCallback() {

					// Registers the sappid as this device's push alias; the callback ignores the
					// result.
					@Override
					public void gotResult(int responseCode, String alias, Set<String> tags) {
					}
				} );
             
                // Enabled here and disabled again on each tap, so one tap cannot post twice while
                // a request runs.
                upload_yes.setClickable(true);
                // Setting a new listener on each pick is fine, because the listener reads the
                // params field only when tapped.
                upload_yes.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Log.e("TAG", "clik");
						postLicence(params);
						upload_yes.setClickable(false);
					}
				});
            } catch (IOException e) {
            	Log.e("TAG-->Error",e.toString()); 
            }
        } 
    }

	/**
	 * POSTs the stored params. On 200 it shows the success dialog and leaves the button disabled.
	 * On any other code or a network failure it shows a toast and enables the button for another
	 * try.
	 */
	private void postLicence(RequestParams params) {
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST,
				"http://www.carapp.example/index.php?g=api&m=Mycar&a=addMyCar",
				params,
				new RequestCallBack<String>() {
			
					@Override
					public void onFailure(HttpException error, String msg) {
						Log.e("TAG",error.getExceptionCode()+":"+msg);
						ToastUtil.showToast(Uploadlicence.this, "网络异常，请稍后再试！");
						upload_yes.setClickable(true);
					}
					
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.e("TAG", responseInfo.result);
						String code = JsonTools.getcode(responseInfo.result);
						// Putting the constant first means a null code does not throw and simply
						// falls to the failure branch.
						if ("200".equals(code)) {
							Dialog();							
						} else {
							ToastUtil.showToast(Uploadlicence.this, "上传失败，请重新上传！");
							upload_yes.setClickable(true);
						}
					}
				});
	}
	
	/**
	 * Its OK button opens MycarEdit with CLEAR_TOP, so if MycarEdit is already on the stack, the
	 * screens above it, this one included, are cleared.
	 */
	private void Dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("上传成功");
		builder.setMessage("请耐心等待审核！");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent inte =new Intent(Uploadlicence.this,MycarEdit.class);
				inte.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(inte);
			}
		});
		// Unlike MycarEdit's dialogs this one stays cancelable, so back dismisses it without
		// navigating.
		builder.create().show();
	}
	
/**
 * 图片转base64
 */
public static String bitmapToBase64(Bitmap bitmap) {  
    // Returns null for a null bitmap or a failed write. Otherwise it returns the JPEG bytes as
    // Base64 with DEFAULT flags, which insert a line break every 76 characters.
    String result = null;  
    ByteArrayOutputStream baos = null;  
    try {  
        if (bitmap != null) {  
            baos = new ByteArrayOutputStream();  
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);  
  
            // Closing a ByteArrayOutputStream leaves its buffer intact, so toByteArray still works
            // afterwards.
            baos.flush();  
            baos.close();  
  
            byte[] bitmapBytes = baos.toByteArray();  
            result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT); 
        }  
    } catch (IOException e) {  
        e.printStackTrace();  
    } finally {  
        try {  
            if (baos != null) {  
                baos.flush();  
                baos.close();  
            }  
        } catch (IOException e) {  
            e.printStackTrace();  
        }  
    }  
  
    return result;  
}  
}
