package br.com.dorreno.handler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import br.com.dorreno.R;
import br.com.dorreno.components.TotalRankingDialogFragment;
import br.com.dorreno.controler.ControlerActivities;
import br.com.dorreno.controler.ControlerJogo;
import br.com.dorreno.controler.ControlerSelecaoPrendas;
import br.com.dorreno.factory.AlertDialogFactory;
import br.com.dorreno.model.Casa;
import br.com.dorreno.model.Jogador;
import br.com.dorreno.model.Prenda;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementa a interface {@link ActionCallback}. Esta classe é notificada quando o usuário solicita a listagem de todos os jogadores
 * de uma {@link Casa} do tabuleiro, normalmente o evento registrado é o toque.
 */
public class HouseObserver implements ActionCallback<Boolean>{

	/**
	 * Este método monta uma imagem para ser mostrada no diálogo de informações. Cada imagem é composta pela listagem
	 * das prendas do jogador e sua quantidade + o "totalRanking pontos" do jogador.
	 */
	public void onTouch(final Casa casa) {
		final Context context = ControlerActivities.getInstance().getActivityAtual();
		final List<Jogador> jogadores = casa.getJogadores();

		// A house with no players shows the overall ranking dialog instead.
		if(jogadores.size() != 0){

			final List<Tabview> jogadoresTabview = new ArrayList<Tabview>();
			final LayoutInflater inflater = LayoutInflater.from(context);

			for (Jogador jogador : jogadores) {
				Tabview tabview = new Tabview(context, jogador, inflater);
				jogadoresTabview.add(tabview);
			}

			// With a single player the view is shown directly, without tabs.
			if(jogadoresTabview.size() == 1){
				AlertDialogFactory.getInstance().showMessage(jogadoresTabview.get(0).getPlayerView(), context.getString(R.string.drunk_level), this);
			}else{
				View root = inflater.inflate(R.layout.tabview, null);
				final TabHost tabhost = (TabHost) root.findViewById(android.R.id.tabhost);
				// TabHost requires setup() before tabs can be added.
				tabhost.setup();

				int nroJogador = 0;

				for (final Tabview tabview : jogadoresTabview) {
					nroJogador ++;
					TabHost.TabSpec tab = tabhost.newTabSpec("Tab " + nroJogador);
					// The tab content is built by the factory each time it is requested, not
					// reused.
					tab.setContent(new TabHost.TabContentFactory() {

						@Override
						public View createTabContent(String arg0) {
							return tabview.getPlayerView();
						}
					});

					tab.setIndicator(tabview.getTabwigView());
					tabhost.addTab(tab);
				}

				// The dialog is shown before the listener is set and before the tab switches
				// below.
				AlertDialogFactory.getInstance().showMessage(root, context.getString(R.string.drunk_level), this);

				//TIRA O DESTAQUE DAS ABAS
				tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

					@Override
					public void onTabChanged(String arg0) {
						// Every indicator is dimmed first, and then only the current tab is
						// highlighted.
						for (int i = 0; i < tabhost.getTabWidget().getChildCount(); i++) {
							ImageView imageview = (ImageView)tabhost.getTabWidget().getChildAt(i).findViewWithTag(Tabview.IMAGEVIEW_TAG);
							imageview.setAlpha(Tabview.IMG_ALPHA_OFF);
						}	

						// The indicator itself is the ImageView from getTabwigView, so no tag
						// lookup is needed for it.
						ImageView imageview = (ImageView)tabhost.getTabWidget().getChildAt(tabhost.getCurrentTab());
						imageview.setAlpha(Tabview.IMG_ALPHA_ON);
					}
				});

				// The tabs are created with at least two players here, so tab 1 exists. Setting
				// tab 0 directly would not fire the listener, since it is already current.
				tabhost.setCurrentTab(1); //MUDA DUAS VEZES PARA DISPARAR O LISTENER E DESTACAR A PRIMEIRA ABA
				tabhost.setCurrentTab(0);
			}

		}else{
			new TotalRankingDialogFragment(ControlerActivities.getInstance().getActivityAtual(), this).show();
		}
	}

	/**
	 * Esta classe monta a imagem para cada jogador. É dividida em:
	 * <p>
	 * 1. Nome			
	 * <p>
	 * 2. Listagem de todas as prendas com a REPETIÇÃO destas			
	 * <p>
	 * 3. Listagem de todas as bebidas sem prendas (Tudo)		
	 * <p>
	 * 4. Listagem de todas as bebidas da VITÓRIA		
	 */
	protected static class Tabview{
		/**
		 * The tag lets the tab change listener find each indicator image.
		 */
		private static String IMAGEVIEW_TAG = "ImageviewTag";
		private static int IMG_ALPHA_ON = 255 ;
		private static int IMG_ALPHA_OFF = 70;
		private Jogador jogador ;
		private Context context;
		private LayoutInflater inflater;

		public Tabview(Context context, Jogador jogador, LayoutInflater inflater) {
			super();
			this.jogador = jogador;
			this.context = context;
			this.inflater = inflater;
		}

		public View getPlayerView() {
			View root = inflater.inflate(R.layout.dados_jogador, null);

			((TextView)root.findViewById(R.id.tv_nome)).setText(jogador.getNome());
			LinearLayout body = (LinearLayout) root.findViewById(R.id.body);

			// Counts the rows added; only the final count matters, where zero means the player
			// drank nothing.
			int numeroLinha = 0;
			for (Prenda prenda : ControlerSelecaoPrendas.getInstance().getPrendasTodas()) {
				View row = getRow(jogador, prenda, inflater);
				if(row != null){
					numeroLinha++;
					body.addView(row);
				}
			}

			numeroLinha = getRowForNotPrenda(body, numeroLinha, "todos", R.drawable.todas_bebidas);
			if(getRowForNotPrenda(body, numeroLinha, "final", R.drawable.trophy) == 0){
				root.findViewById(R.id.divisor).setVisibility(View.GONE);
				root.findViewById(R.id.tv_total).setVisibility(View.GONE);
				TextView textView = new TextView(context);
				textView.setText(context.getString(R.string.no_drink));
				body.addView(textView);
			}else{
				TextView textView = ((TextView) root.findViewById(R.id.tv_total));
				int pontos = jogador.getRanking().getPoints();
				textView.setText(context.getString(R.string.points) + " " + pontos);
				textView.setVisibility(View.VISIBLE);
				root.findViewById(R.id.divisor).setVisibility(View.VISIBLE);
			}

			return root;
		}

		/**
		 * Adds a row only when the amount for this type is not zero, and returns the row count
		 * with it included.
		 */
		private int getRowForNotPrenda(LinearLayout body, int numeroLinha, String type, int image) {
			int qtBebida = jogador.getRanking().getQuantidadeBebida(type);
			if(qtBebida != 0){
				View row = inflater.inflate(R.layout.linha_bebida_do_jogador, null);
				((ImageView) row.findViewById(R.id.prenda_img)).setImageResource(image);
				((TextView) row.findViewById(R.id.prenda_tv)).setText(""+qtBebida);
				int quantidadePontos = jogador.getRanking().getQuantidadePontos(type);
				((TextView) row.findViewById(R.id.pontos_tv)).setText(quantidadePontos +" Pt(s)");
				numeroLinha ++;
				body.addView(row);
			}
			return numeroLinha;
		}

		/**
		 * Monta a imagem do jogador usada como indicador da aba, inicialmente sem destaque.
		 * @return imagem do jogador
		 */
		public View getTabwigView() {

			ImageView imageview = new ImageView(context);

			imageview.setImageResource(jogador.getImagem());
			imageview.setAlpha(IMG_ALPHA_OFF);
			imageview.setTag(Tabview.IMAGEVIEW_TAG);

			return imageview;
		}

		/**
		 * Returns null when the player never drank this prenda, and the caller skips it.
		 */
		private View getRow(Jogador jogador, Prenda prenda, LayoutInflater inflater){
			View row = null;
			int qtBeber = jogador.getRanking().getQuantidadeBebida(prenda.getDefaultName());
			int quantidadePontos = jogador.getRanking().getQuantidadePontos(prenda.getDefaultName());
			if(qtBeber != 0){
				row = inflater.inflate(R.layout.linha_bebida_do_jogador, null);
				((ImageView) row.findViewById(R.id.prenda_img)).setImageResource(prenda.getImagemSelecionada());
				((TextView) row.findViewById(R.id.prenda_tv)).setText(""+qtBeber);
				((TextView) row.findViewById(R.id.pontos_tv)).setText(quantidadePontos +" Pt(s)");
			}
			return row;
		}

	}

	@Override
	public void onActionDone(Boolean value) {
		// Shows the current player only when the dialog reports true.
		if(value)
			ControlerJogo.getInstance().mostraJogadorDaVez();
			
	}

	@Override
	public void onActionUpdate(Boolean value) {}
}
