/*
 * Stand-in for the pay channel SDK's init and sign-in listener (served by no registry).
 */
package brasaria.android.callback;

public interface Brasaria_CallBackListener {

	void Brasaria_InitSuccess();

	void Brasaria_InitFail(int code);

	void Brasaria_LoginSuccess(String tokenId, String data);

	void Brasaria_LoginFail(int code);

	void Brasaria_LogoutSuccess();

	void Brasaria_LogoutFail(int code);

	void Brasaria_SwitchingAccount(boolean success, String tokenId, String userInfo);

	void Brasaria_ExitGame();
}
