/*
 * A hotkey action that creates an order from a stored OrderCreator template plus settings for
 * attached orders: limit, stop, stop-limit, adjusted stop, trailing amounts and scale sizes.
 * migrateLegacyFields converts stored settings into the PriceTypeQuantityUnit fields before the
 * getters are used. buildDescription, usesPriceType and resolveSize read the template, and
 * applyToOrderCreator copies per-trigger options into a caller's OrderCreator. The editor panel is
 * the single CreateOrderPanel.INSTANCE, reloaded for each action. The static sharedInstance gives
 * getIntermediateDescription a scratch target so this action's own fields are not changed.
 */
package pelbetec;

import jattrib.Attributes;
import jattrib.attribs.orderdef.ScalePriceIncrementDefault;
import jattrib.attribs.orderdef.ScalePriceIncrementUnit;
import jattrib.attribs.orderdef.ScaleStartingPriceOffset;
import jattrib.attribs.orderdef.ScaleStartingPriceType;
import jattrib.attribs.orderdef.ScaleStartingPriceUnit;

import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.JPanel;

import feature.configure.order.attached.AttachedOrders;

import jclient.ApplicationMode;
import jclient.ClientApplication;
import jclient.Contract;
import jclient.OrderCreator;
import jclient.OrderTarget;
import jclient.PriceType;

import jfix.OffsetUnitsType;
import jfix.OrderSides;
import jfix.SecType;

import pelbetec.order.CreateOrderPanel;
import pelbetec.order.SizeType;
import pelbetec.selection.Selection;
import pelbetec.selection.SelectionItem;
import pelbetec.selection.SelectionKind;
import pelbetec.selection.SelectionKinds;

import jibtypes.OrderType;

import jsetting.IAttachedOrderSupport;
import jsetting.OrderDefault;
import jsetting.PriceTypeQuantityUnit;

import jutils.ValueUtils;

import trader.common.ValidationException;
import trader.common.contracts.ContractRules;
import trader.common.hotkey.ActiveOrder;
import trader.order.OrderSession;
import trader.order.OrderSource;
import trader.order.TrailingAmount;
import trader.order.Unit;

/**
 * Acts as hotkey action, selection action, attached-order support and order template at once, so
 * the template getters and setters below serve both the panel and the order-building code.
 */
public class CreateOrderAction extends pelbetec.HotkeyAction implements pelbetec.selection.SelectionAction, IAttachedOrderSupport, pelbetec.order.OrderTemplate {
  @Override
  public boolean allowsMultipleSelection() {
    // Only one selected item is handled, which is why isSelectionValid and describeSide look only
    // at the first item.
    return false;
  }

  public CreateOrderAction() {
    super("Create_Orders", ApplicationMode.TRADING);
  }

  public CreateOrderAction(trader.common.tag.LabelKey label) {
    super(label, ApplicationMode.TRADING);
  }

  /**
   * These scalar fields are the older layout. Migration copies them into the PriceTypeQuantityUnit
   * fields below, and hasPercentUnits still reads their units. Double.MAX_VALUE marks an offset that
   * was never set.
   */
  private int m_autoStopPrice = PriceType.valueNone();
  private double m_autoStopOffset = Double.MAX_VALUE;
  private trader.order.Unit m_autoStopOffsetUnit = trader.order.Unit.ABSOLUTE;
  private int m_autoStopLmtPriceType = PriceType.valueNone();
  private double m_autoStopLmtOffset = Double.MAX_VALUE;
  private trader.order.Unit m_autoStopLmtOffsetUnit = trader.order.Unit.ABSOLUTE;
  private int m_stopProfitTriggerPriceType = PriceType.valueNone();
  private double m_stopProfitTriggerOffset = Double.MAX_VALUE;
  private trader.order.Unit m_stopProfitTriggerOffsetUnit = trader.order.Unit.ABSOLUTE;
  private int m_adjustedStopPriceType = PriceType.valueNone();
  private double m_adjustedStopPriceOffset = Double.MAX_VALUE;
  private trader.order.Unit m_adjustedStopPriceOffsetUnit = trader.order.Unit.ABSOLUTE;
  private int m_adjustedStopLmtPriceType = PriceType.valueNone();
  private double m_adjustedStopLmtPriceOffset = Double.MAX_VALUE;
  private trader.order.Unit m_adjustedStopLmtPriceOffsetUnit = trader.order.Unit.ABSOLUTE;

  private int m_autoLmtPrice = PriceType.valueNone();
  private double m_autoLmtOffset = Double.MAX_VALUE;
  private trader.order.Unit m_autoLmtOffsetUnit = trader.order.Unit.ABSOLUTE;

  /**
   * Size of the auto-limit order and how it is measured; migration forces it to 100 PERCENT in
   * several cases.
   */
  private pelbetec.order.SizeType m_autoLmtSizeType = pelbetec.order.SizeType.FIXED;
  private int m_autoLmtSize = 0;

  /**
   * Read only by migration, when the stored setting is below version 10, to seed the scale sizes,
   * price increment and limit.
   */
  private Attributes m_targetScaleAttributes = new Attributes();
  /**
   * Scratch instance that getIntermediateDescription fills from the panel, so previewing unsaved
   * edits leaves the real action unchanged.
   */
  private static final CreateOrderAction sharedInstance = new CreateOrderAction();
  /**
   * The order template; its side, order type, price types, offsets and size drive the description,
   * price-type checks and size resolution.
   */
  private OrderCreator m_oc = new OrderCreator(OrderSource.HOTKEY);
  
  /**
   * Attached-order kind as an int code; migration below version 9 converts it into m_autoStop2,
   * which getAutoStop and setAutoStop use.
   */
  private int m_autoStop = AutoStop.valueNone();
  private double m_autoTrailingAmt = Double.MAX_VALUE;
  private double m_adjustedTrailingAmt = Double.MAX_VALUE;
  private boolean m_transmitInstantaneously;
  
  private AutoStop m_autoStop2 = AutoStop.NONE;
  
  /**
   * Order type held as a code string; getOrderTypeCode turns it into an OrderType.
   */
  private String m_orderType = OrderType.MKT.code();
  private PriceTypeQuantityUnit m_limit = new PriceTypeQuantityUnit(PriceType.ASK, 0d, Unit.ABSOLUTE);
  private double m_offset = 0d;
  /**
   * Double.MAX_VALUE or Integer.MAX_VALUE here marks a scale value that was not set, and
   * getSizeDefault then falls back to the OrderDefault.
   */
  private int m_initComponentSize = Integer.MAX_VALUE;
  private int m_subComponentSize = Integer.MAX_VALUE;
  private double m_priceIncrement = Double.MAX_VALUE;
  private Unit m_trailingUnit = Unit.ABSOLUTE;
  private Unit m_adjustedTrailingUnit = Unit.ABSOLUTE;
  private PriceTypeQuantityUnit m_stop = new PriceTypeQuantityUnit(PriceType.NONE, -1.0, Unit.ABSOLUTE);
  private PriceTypeQuantityUnit m_stopLimit = new PriceTypeQuantityUnit(PriceType.NONE, 0d, Unit.ABSOLUTE);
  private PriceTypeQuantityUnit m_adjustedTrigger = new PriceTypeQuantityUnit(PriceType.NONE, 1.0, Unit.ABSOLUTE);
  private PriceTypeQuantityUnit m_adjustedStop = new PriceTypeQuantityUnit(PriceType.NONE, 1.0, Unit.ABSOLUTE);  
  private PriceTypeQuantityUnit m_adjustedStopLimit = new PriceTypeQuantityUnit(PriceType.NONE, 0d, Unit.ABSOLUTE);
  
  /**
   * Null means applyToOrderCreator leaves the keep-order-side option of the target OrderCreator as
   * it is.
   */
  private Boolean m_keepOrderSide;
  
  // Upgrades settings stored by older versions (m_twsVersion) to the current field layout.
  @Override
  public void migrateLegacyFields() {
    // A null creator or size type is replaced first, because later steps dereference m_oc and
    // compare the size type without checks.
    if (m_oc == null)
      m_oc = new OrderCreator(OrderSource.HOTKEY);
    if (m_autoLmtSizeType == null)
      m_autoLmtSizeType = SizeType.FIXED;
    // Below version 1, an offset or trailing amount of exactly 1 becomes Double.MAX_VALUE, the
    // unset marker, and the auto stop offset also for -1. For example, m_autoStopOffset -1.0
    // becomes Double.MAX_VALUE.
    if (m_twsVersion < 1) {
      if (m_autoStopOffset == 1d || m_autoStopOffset == -1d) {
      	m_autoStopOffset = Double.MAX_VALUE;
      }
      if (m_autoTrailingAmt == 1d) {
      	m_autoTrailingAmt = Double.MAX_VALUE;
      }
      if (m_autoLmtOffset == 1d) {
      	m_autoLmtOffset = Double.MAX_VALUE;
      }
      if (m_oc != null) {
      	if (m_oc.getTrailingAmount() == 1d) m_oc.setTrailingAmount(Double.MAX_VALUE);
      	if (m_oc.getLimitOffset() == 1d) m_oc.setLimitOffset(Double.MAX_VALUE);
      	if (m_oc.getAuxOffset() == 1d) m_oc.setAuxOffset(Double.MAX_VALUE);
      }
    }
    // Below version 2, a template with order type NONE also gets aux price type NONE.
    if (m_twsVersion < 2) {
      if (m_oc.getOrderType() == OrderType.NONE) m_oc.setAuxPriceType(PriceType.NONE);
    }
    // Below version 3 the auto stop-limit price type and offset are cleared.
    if (m_twsVersion < 3) {
      m_autoStopLmtPriceType = PriceType.valueNone();
      m_autoStopLmtOffset = Double.MAX_VALUE;
    }
    // Below version 4 the auto-limit becomes 100 PERCENT, and its price type is cleared unless the
    // attached-order kind has brackets or is AUTO_LIMIT.
    if (m_twsVersion < 4) {
      m_autoLmtSize = 100;
      m_autoLmtSizeType = SizeType.PERCENT;
      if (!PriceType.NONE.equals(m_autoLmtPrice)) {
        boolean hasBracketAutoLimitPrice = AutoStop.valueOf(m_autoStop).hasBrackets();
        if (!hasBracketAutoLimitPrice && AutoStop.valueOf(m_autoStop) != AutoStop.AUTO_LIMIT) {
          m_autoLmtPrice = PriceType.valueNone();
        }
      }
    }
    if (m_twsVersion < 5) {
      m_autoLmtOffsetUnit = Unit.ABSOLUTE;
      m_autoStopOffsetUnit = Unit.ABSOLUTE;
      m_autoStopLmtOffsetUnit = Unit.ABSOLUTE;
      m_adjustedStopPriceOffsetUnit = Unit.ABSOLUTE;
      m_adjustedStopLmtPriceOffsetUnit = Unit.ABSOLUTE;
    }
    // Runs whatever the version. A PERCENT size other than 0 is reset to 100. Otherwise, without
    // brackets, size becomes 100 PERCENT and the auto-limit price type is cleared. For example,
    // FIXED 50 with no brackets becomes PERCENT 100, while FIXED 50 with brackets stays.
    if (m_autoLmtSizeType == SizeType.PERCENT && (m_autoLmtSize != 0)) {
      m_autoLmtSize = 100;
    } else if (!AutoStop.valueOf(m_autoStop).hasBrackets()) {
		  m_autoLmtSize = 100;
		  m_autoLmtSizeType = SizeType.PERCENT;
		  m_autoLmtPrice = PriceType.valueNone();
    }
    // Replaced before the version 10 step, which calls isEmpty on it.
    if (m_targetScaleAttributes == null) {
      m_targetScaleAttributes = new Attributes();
    }
    // LAST is now stored as LAST_OR_CLOSE
    if (m_oc.getLimitPriceType() == PriceType.LAST) 
    	m_oc.setLimitPriceType(PriceType.LAST_OR_CLOSE);
    // Below version 6 the scalar type, offset and unit triples are copied into the
    // PriceTypeQuantityUnit fields. The order type is LMT when the auto-limit offset passes
    // ValueUtils.isValidOffset, else MKT, and a template type of MKT becomes DEFAULT.
    if (m_twsVersion < 6) {
      m_orderType = ValueUtils.isValidOffset(m_autoLmtOffset) ? OrderType.LMT.code() : OrderType.MKT.code();
      m_limit = new PriceTypeQuantityUnit(PriceType.valueOf(m_autoLmtPrice), m_autoLmtOffset, m_autoLmtOffsetUnit);
      m_stop = new PriceTypeQuantityUnit(PriceType.valueOf(m_autoStopPrice), m_autoStopOffset, m_autoStopOffsetUnit);
      m_stopLimit = new PriceTypeQuantityUnit(PriceType.valueOf(m_autoStopLmtPriceType), m_autoStopLmtOffset, m_autoStopLmtOffsetUnit);
      m_adjustedStop = new PriceTypeQuantityUnit(PriceType.valueOf(m_adjustedStopPriceType), m_adjustedStopPriceOffset, m_adjustedStopPriceOffsetUnit);
      m_adjustedStopLimit = new PriceTypeQuantityUnit(PriceType.valueOf(m_adjustedStopLmtPriceType), m_adjustedStopLmtPriceOffset, m_adjustedStopLmtPriceOffsetUnit);

      if (m_oc.getOrderType() == OrderType.MKT) m_oc.setOrderType(OrderType.DEFAULT);
      else if (m_oc.getOrderType() == OrderType.DEFAULT) m_oc.setOrderType(OrderType.DEFAULT);
    }
    // Below version 7 the stop-profit trigger scalars become m_adjustedTrigger.
    if (m_twsVersion < 7) {
    	m_adjustedTrigger = new PriceTypeQuantityUnit(PriceType.valueOf(m_stopProfitTriggerPriceType), m_stopProfitTriggerOffset, m_stopProfitTriggerOffsetUnit);
    }
    
    // Below version 9 the int code moves to m_autoStop2. Unless the version is exactly 8, bracket
    // kinds become auto-stop kinds with a LMT order type. For example, version 5 with
    // BRACKET_STOP_LMT gives AUTO_STOP_LMT and "LMT".
    if (m_twsVersion < 9) {
      m_autoStop2 = AutoStop.valueOf(m_autoStop);
      if (m_twsVersion != 8) {
           if (AutoStop.valueOf(m_autoStop) == AutoStop.BRACKET_STOP) {
               m_autoStop2 = AutoStop.AUTO_STOP_STOP;
               m_orderType = OrderType.LMT.code();
           } else if (AutoStop.valueOf(m_autoStop) == AutoStop.BRACKET_DEFAULT) {
              m_autoStop2 = AutoStop.AUTO_STOP_STOP;
              m_orderType = OrderType.LMT.code();
           } else if (AutoStop.valueOf(m_autoStop) == AutoStop.BRACKET_STOP_LMT) {
               m_autoStop2 = AutoStop.AUTO_STOP_LMT;
               m_orderType = OrderType.LMT.code();
           }
      }
   }
    
    // Below version 10, non-empty scale attributes set the order type to LMT and supply sizes,
    // increment and start price. A TICKS unit leaves the increment or offset as Double.MAX_VALUE,
    // and the new limit always uses ABSOLUTE.
    if (m_twsVersion < 10) {
      if (!m_targetScaleAttributes.isEmpty()) {
      	m_orderType = OrderType.LMT.code();
      	m_initComponentSize = m_targetScaleAttributes.initComponentSize();
      	m_subComponentSize = m_targetScaleAttributes.subComponentSize();
      	// tick-based values are not carried over
      	double priceIncrementDefault = m_targetScaleAttributes.getDouble(ScalePriceIncrementDefault.class);
        OffsetUnitsType unit = m_targetScaleAttributes.getOffsetUnits(ScalePriceIncrementUnit.class);
      	m_priceIncrement = (unit == OffsetUnitsType.TICKS) ? Double.MAX_VALUE : priceIncrementDefault;
      	unit = m_targetScaleAttributes.getOffsetUnits(ScaleStartingPriceUnit.class);
      	double offset = m_targetScaleAttributes.getDouble(ScaleStartingPriceOffset.class);
      	offset = (unit == OffsetUnitsType.TICKS) ? Double.MAX_VALUE : offset;
      	PriceType type = m_targetScaleAttributes.getPriceType(ScaleStartingPriceType.class);
      	m_limit = new PriceTypeQuantityUnit(type, offset, Unit.ABSOLUTE);
      }
    }
    // Trailing units can be null at this point. The TrailingAmount getters and hasPercentUnits read
    // them, so they default to ABSOLUTE.
    if(m_trailingUnit == null) m_trailingUnit= Unit.ABSOLUTE;
    if(m_adjustedTrailingUnit == null) m_adjustedTrailingUnit= Unit.ABSOLUTE;
    // The base-class migration runs after every step of this class.
    super.migrateLegacyFields();
  }

  /**
   * A single combo contract with side '1' or '2' gets the combo buy or sell label. A null
   * selection, a null item array, several items, no contract or any other side uses describeKey.
   */
  protected String describeSide(char side, Selection selection) {
    if (selection == null || selection.getItems() == null) {
      return describeKey(side);
    }
    if (selection.getItems().length == 1) {
      if (selection.getItems()[0].getContract() == null) return describeKey(side);
      if (selection.getItems()[0].getContract().getSecType() == SecType.COMBO) {
        switch (side) {
          case '1':
            return trader.common.tag.Labels.BUY_COMBO.text();
          case '2':
            return trader.common.tag.Labels.SELL_COMBO.text();
        }
      }
    }
    return describeKey(side);
  }

  @Override
  public boolean acceptsAttachedOrder(pelbetec.order.OrderTemplate action) {
    // Any template is accepted as an attached order.
    return true;
  }

  /**
   * @param selection selected items
   * @return true if the first selected item has a contract and that contract is allowed for this order.
   */
  public boolean isSelectionValid(SelectionItem[] selection) {
    // Checks only the first item, then defers to checkContractAllowed; null, empty or
    // contract-less selections are invalid.
    return (selection != null && selection.length > 0 && 
        selection[0].hasContract())
        ? checkContractAllowed(selection)
        : false;
  }

	private boolean checkContractAllowed(SelectionItem[] selection) {
	    // A null contract or an unrestricted one passes. A restricted one is refused if any offset
	    // is in percent or the template uses position size, and a message naming the symbol is
	    // shown on the main window's message bar before false is returned.
	    Contract contract = selection[0].getContract();
	    if ( contract != null && !ContractRules.isUnrestricted(contract) ) {
	      if ( hasPercentUnits() ) {
	        ClientApplication.getInstance().getMainWindow().getMessageBar()
	              .showMessage(trader.common.tag.Labels.ORDER_NOT_ALLOWED.format(new String[]{ contract.getSymbol() }));
	        return false;
	      }
	      if ( getOrderCreator().usesPositionSize() ) {
	        ClientApplication.getInstance().getMainWindow()
	              .getMessageBar()
	              .showMessage(trader.common.tag.Labels.ORDER_NOT_ALLOWED.format(new String[]{ contract.getSymbol() }));
	        return false;
	      }
	    }
	    return true;
  }
  /**
   * @return true if any offset of this action uses Unit.PERCENT
   */
  private boolean hasPercentUnits() {
    if(m_autoStopOffsetUnit == Unit.PERCENT) return true;
    if(m_autoStopLmtOffsetUnit == Unit.PERCENT) return true;
    if(m_stopProfitTriggerOffsetUnit == Unit.PERCENT) return true;
    if(m_adjustedStopPriceOffsetUnit == Unit.PERCENT) return true;
    if(m_adjustedStopLmtPriceOffsetUnit == Unit.PERCENT) return true;
    if(m_autoLmtOffsetUnit == Unit.PERCENT) return true;
    // From here the newer fields are checked, each by comparing its c() with Unit.PERCENT.
    if(m_limit.c() == Unit.PERCENT) return true;
    if(m_trailingUnit == Unit.PERCENT) return true;
    if(m_adjustedTrailingUnit == Unit.PERCENT) return true;
    if(m_stop.c() == Unit.PERCENT) return true;
    if(m_stopLimit.c() == Unit.PERCENT) return true;
    if(m_adjustedTrigger.c() == Unit.PERCENT) return true;
    if(m_adjustedStop.c() == Unit.PERCENT) return true;
    if(m_adjustedStopLimit.c() == Unit.PERCENT) return true;
    return false;
  }
  
@Override
public AutoStop getAutoStop() {
    return m_autoStop2;
	}
  
@Override
public String onlineHelpKey() {
    return "Create Order"; 
	}

@Override
public String getDescription() {
    return buildDescription(null);
}

@Override
public boolean isTransmitInstantaneously() {
    return m_transmitInstantaneously;
}

@Override
public void setAutoStop(AutoStop autoStop) {
    m_autoStop2 = autoStop;
}

@Override
public void setTransmitInstantaneously(boolean flag) {
    m_transmitInstantaneously = flag;
}

@Override
public String buildDescription(Selection selection) {
    // Builds the text from side, order type, price type, limit offset and attached-order kind in
    // that order.
    StringBuffer sb = new StringBuffer();
    // Side '0' adds no side text.
    if (m_oc.getSide() != '0') {
      sb.append(describeSide(m_oc.getSide(), selection));
    }
    // A simple order type is not named; its price type can still appear below.
    if (!OrderType.isSimple(m_oc.getOrderType())) {
      if (sb.length() != 0) {
        sb.append(" ");
      }
      sb.append(m_oc.getOrderType());
    }

    // price type the order is placed at
    if (usesChartTraderPrice()) {
      // LMT, REL and simple types show the limit price type, while STP and STP_LMT show the aux
      // price type. Any other type shows no price text.
      String suffix = null;
      if (OrderType.isSimple(m_oc.getOrderType())) {
        suffix = m_oc.getLimitPriceType().toString();
      } else if (m_oc.getOrderType() == OrderType.LMT) {
        suffix = m_oc.getLimitPriceType().toString();
      } else if (m_oc.getOrderType() == OrderType.REL) {
        suffix = m_oc.getLimitPriceType().toString();
      } else if (m_oc.getOrderType() == OrderType.STP) {
        suffix = m_oc.getAuxPriceType().toString();
      } else if (m_oc.getOrderType() == OrderType.STP_LMT) {
        suffix = m_oc.getAuxPriceType().toString();
      }
      if (suffix != null) {
        sb.append(" " + trader.common.tag.Labels.AT_PRICE.format(new String[]{ suffix }));
      }
    }
    // limit price offset
    if (m_oc.getOrderType().usesLimitPrice()) {
      // Zero and Double.MAX_VALUE offsets are left out. An offset gets the unit suffix unless the
      // unit is ABSOLUTE, and a positive one a leading "+", so 0.05 absolute appends "+0.05". The
      // offset is appended with no separating space.
      if (m_oc.getLimitOffset() != 0 && m_oc.getLimitOffset() != Double.MAX_VALUE) {
             String unitKey = (m_oc.getLimitOffsetUnit() == Unit.ABSOLUTE) ? "" : m_oc.getLimitOffsetUnit().suffix();
            String offsetStr =  (m_oc.getLimitOffset() > 0) ? "+" + m_oc.getLimitOffset() + unitKey : m_oc.getLimitOffset() + unitKey;
        sb.append(offsetStr);
      }
    }    

    // attached orders
    AutoStop autoStop = getAutoStop();
    // Each attached-order kind adds one WITH label, and the three auto-stop variants and three
    // bracket variants each share a label. For example, side '2' with BRACKET_STOP gives the sell
    // label, a space and WITH formatted with BRACKET. NONE adds nothing.
    if (autoStop == AutoStop.AUTO_STOP_STOP || autoStop == AutoStop.AUTO_STOP_LMT || autoStop == AutoStop.AUTO_STOP_DEFAULT) {
      sb.append(" " + trader.common.tag.Labels.WITH.formatLabels(new twslaunch.trader.common.tag.Label[]{ trader.common.tag.Labels.AUTO_STOP }));
    } else
      
      if (autoStop == AutoStop.AUTO_TRAILING_STOP) {
        sb.append(" " + trader.common.tag.Labels.WITH.formatLabels(new twslaunch.trader.common.tag.Label[]{ trader.common.tag.Labels.TRAILING_STOP }));
      } else
        
        if (autoStop == AutoStop.BRACKET_STOP || autoStop == AutoStop.BRACKET_STOP_LMT || autoStop == AutoStop.BRACKET_DEFAULT) {
          sb.append(" " + trader.common.tag.Labels.WITH.formatLabels(new twslaunch.trader.common.tag.Label[]{ trader.common.tag.Labels.BRACKET }));
        } else
          
          if (autoStop == AutoStop.AUTO_LIMIT) {
            sb.append(" " + trader.common.tag.Labels.WITH.formatLabels(new twslaunch.trader.common.tag.Label[]{ trader.common.tag.Labels.AUTO_LIMIT }));
          } else
            
            if (autoStop == AutoStop.ADJUSTABLE_STOP) {
              sb.append(" " + trader.common.tag.Labels.WITH.formatLabels(new twslaunch.trader.common.tag.Label[]{ trader.common.tag.Labels.ADJUSTABLE_STOP }));
            } else
              
              if (autoStop == AutoStop.AUTO_SCALE) {
                sb.append(" " + trader.common.tag.Labels.WITH.formatLabels(new twslaunch.trader.common.tag.Label[]{ trader.common.tag.Labels.SCALE }));
              }
    // May be empty when the side is '0', the type is simple, no price or offset text applies and
    // no orders are attached.
    return sb.toString();
}

@Override
public OrderCreator applyToOrderCreator(OrderCreator oc,  SelectionItem selection) {
    // Marks keyboard origin when the stored trigger event is a KeyEvent.
    oc.getOptions().setFromKeyboard(m_triggerEvent instanceof KeyEvent);
    oc.getOptions().setTransmitInstantaneously(m_transmitInstantaneously);
    // The trigger is cleared after use so a later call without a new event does not report a stale
    // keyboard origin.
    m_triggerEvent = null;
    // With a null selection the account and position of oc stay as they were. The same oc, changed
    // in place, is returned.
    if (selection != null) {
    	oc.setAccount(selection.getAccount());
    	oc.setPosition(selection.getPosition());      
    }
    if (m_keepOrderSide != null) {
    	oc.getOptions().setKeepOrderSide(m_keepOrderSide.booleanValue());      
    }
    return oc;
}

// true if the side's price type is something other than its default quote
private boolean usesChartTraderPrice() {
    // A buy whose limit price type is neither ASK nor DEFAULT, or a sell whose type is neither BID
    // nor DEFAULT, counts. For side '0' only CHART_TRADER_PRICE counts. For example, side '2' with
    // ASK returns true, so the description shows that price type.
    if ((m_oc.getSide() == '1') && (m_oc.getLimitPriceType() != PriceType.ASK) && 
                                   (m_oc.getLimitPriceType() != PriceType.DEFAULT)) {
      return true;
    }
    if ((m_oc.getSide() == '2') && (m_oc.getLimitPriceType() != PriceType.BID) && 
                                   (m_oc.getLimitPriceType() != PriceType.DEFAULT)) {
      return true;
    }
    if ((m_oc.getSide() == '0') && ((m_oc.getLimitPriceType() == PriceType.CHART_TRADER_PRICE))) {
      return true;
    }
    return false;
}

public int resolveSize(OrderTarget target, int requestedSize) {
    // Zero means unset at each step. The template size wins, then requestedSize, then the default
    // size looked up for the target's account, contract and exchange. For example, template 0 and
    // request 300 gives 300.
    if (m_oc.getSize() != 0) {
      return m_oc.getSize();
    }
    if (requestedSize != 0) {
      return requestedSize;
    }
    // no size given: use the default quantity
    return getSettings().getOrderDefaults().lookup(target.getAccount(), target.getContract(), target.getExchange()).getDefaultSize();
}

@Override
public void configure(ClientApplication application, Component parent) throws ActionException {
    // Opens a CreateOrderEditor bound to this action.
    showEditor(parent, new CreateOrderEditor(this));
}

public final void applyAttachedOrder(OrderTarget target, ActiveOrder activeOrder, OrderSession session) { 
	// The active order is completed only when attaching succeeds.
	if (AttachedOrders.attach(this, target, session, activeOrder.getOrder())) {
	    activeOrder.onDone();
	}
}

@Override
public JPanel createPanel(int width) {
    // The one shared panel is reloaded for this action and width on every call, so it shows the
    // last action loaded.
    CreateOrderPanel.INSTANCE.load(width, this);
    return CreateOrderPanel.INSTANCE;
}

@Override
public boolean validatePanel(JPanel panel) throws ValidationException {
    // Casts without a check, so the panel must be the one from createPanel. commit decides the
    // result and may throw ValidationException.
    return ((CreateOrderPanel) panel).commit();
}

public static String describeKey(char side) {
    // Any side other than '0', '1' or '2' gives an empty string.
    switch (side) {
      case '0':
        return trader.common.tag.Labels.SIDE_UNCHANGED.text();
      case '1':
        return trader.common.tag.Labels.BUY.text();
      case '2':
        return trader.common.tag.Labels.SELL.text();
      default:
        return "";
    }
}

public boolean usesPriceType(PriceType priceType) {
    // Returns true at the first match. Each price is compared only when the order type or
    // attached-order kind uses it; for the PriceTypeQuantityUnit fields a() is compared with
    // priceType.
    if (getOrderCreator().getOrderType().usesLimitPrice()) {
      if (getOrderCreator().getLimitPriceType() == priceType) {
        return true;
      }
    }
    if (getOrderCreator().getOrderType().usesAuxPrice()) {
      if (getOrderCreator().getAuxPriceType() == priceType) {
        return true;
      }
    }
    if (getAutoStop().usesAdjustedStopPrice()) {
      if (getAdjustedStop().a() == priceType) {
        return true;
      }
    }
    if (getAutoStop().usesAdjustedStopLmtPrice()) {
      if (getAdjustedStopLimit().a() == priceType) {
        return true;
      }
    }
    if (getAutoStop().usesAutoLmtPrice()) {
      if (getLimit().a() == priceType) {
        return true;
      }
    }
    if (getAutoStop().usesAutoStopPrice()) {
      if (getStop().a() == priceType) {
        return true;
      }
    }
    if (getAutoStop().usesAutoStopLmtPrice()) {
      if (getStopLimit().a() == priceType) {
        return true;
      }
    }
    return false;
}

@Override
public boolean supportsDefaults() {
    return true;
}

@Override
public String getDescriptionText() {
    return stripPrepositions(getDescription());
}

@Override
public String getIntermediateDescription() throws ValidationException {
    // Applies the panel's current contents to sharedInstance. A false result becomes a
    // ValidationException, and on success the scratch copy's description is returned with
    // prepositions stripped.
    if ( !CreateOrderPanel.INSTANCE.apply(sharedInstance, true) ) {
      throw new ValidationException("Intermediate description parcing is failed!");
    }
    return stripPrepositions(sharedInstance.getDescription());
}

protected String stripPrepositions(String text) {
    // Only " at " and " with " with a space on each side are replaced by one space. For example,
    // "Buy at ASK with Bracket" becomes "Buy ASK Bracket", while a leading "at " stays.
    return text.replaceAll(" at ", " ").replaceAll(" with ", " ");
}

@Override
public boolean isCompositeOrder() {
    // Judged by the stored order type code, not the template's order type.
    return OrderType.isComposite(getOrderTypeCode());
}

@Override
public boolean hasAdjustedOrderType() {
    // True for every stored order type except MKT.
    return (getOrderTypeCode() != OrderType.MKT);
}

private PriceTypeQuantityUnit mergeUnit(PriceTypeQuantityUnit unit, PriceTypeQuantityUnit defaultUnit) {
    // Only an unset b(), marked by Double.MAX_VALUE, with a non-null default is merged. The result
    // keeps a() of unit and takes b() and c() from defaultUnit. For a sell side with a relative
    // a() the offset is negated. For example, a default of 0.10 ABSOLUTE on a sell gives -0.10.
    // Otherwise unit is returned as is.
    if (unit.b() == Double.MAX_VALUE) {
      if (defaultUnit != null) {
        double offset = defaultUnit.b();
        Unit offsetUnit = defaultUnit.c();
        boolean signFlipped = OrderSides.isSell(getOrderCreator().getSide());
        if (signFlipped) {
          if (PriceType.isRelative(unit.a())) {
            offset *= -1;
          }
        }
        return new PriceTypeQuantityUnit(unit.a(), offset, offsetUnit);
      }
    }
    return unit;
}

@Override
public PriceTypeQuantityUnit getLimitDefault(OrderDefault def) {
    // A null def leaves the limit unmerged; the stop and stop-limit getters below do the same.
    return mergeUnit(m_limit, def == null ? null : def.prices().limit());
}

@Override
public PriceTypeQuantityUnit getStopDefault(OrderDefault def) {
    return mergeUnit(m_stop, def == null ? null : def.prices().stop());
}

@Override
public PriceTypeQuantityUnit getStopLimitDefault(OrderDefault def) {
    return mergeUnit(m_stopLimit, def == null ? null : def.prices().stopLimit());
}

@Override
public ScaleSizeDefaults getSizeDefault(OrderDefault def) {
    // Each value is this action's own when it passes the ValueUtils check. Otherwise def's value
    // is used, or the MAX_VALUE unset marker when def is null.
    int initComponentSize = ValueUtils.isValidInt(m_initComponentSize) ? m_initComponentSize : def == null ? Integer.MAX_VALUE : def.prices().initComponentSize();
    int subComponentSize = ValueUtils.isValidInt(m_subComponentSize) ? m_subComponentSize : def == null ? Integer.MAX_VALUE : def.prices().subComponentSize();
    double priceIncrement = ValueUtils.isValidDouble(m_priceIncrement) ? m_priceIncrement : def == null ? Double.MAX_VALUE : def.prices().priceIncrement();
    return new ScaleSizeDefaults(initComponentSize, subComponentSize, priceIncrement);
}

@Override
public boolean matchesSelection(Selection selection) {
    // Only contract selections match, and only if there is no active order or the active order
    // accepts this action.
    ActiveOrder activeOrder = selection.getActiveOrder();
    if (SelectionKinds.matches(selection.getKind(), SelectionKind.CONTRACT)) { 
      if (activeOrder == null) return true;
      if (activeOrder.accepts(this)) return true;            
    }
    return false;
}

@Override
public boolean acceptsSelection(Selection selection) {
    return true;
}

public OrderCreator getOrderCreator() {
    return m_oc;
}

@Override
public boolean isAvailable() {
    return true;
}

@Override
public String getOrderType() {
    return m_orderType;
}

@Override
public OrderType getOrderTypeCode() {
    return OrderType.fromCode(m_orderType);
}

@Override
public PriceTypeQuantityUnit getLimit() {
    return m_limit;
}

@Override
public double getOffset() {
    return m_offset;
}

@Override
public int getInitComponentSize() {
    return m_initComponentSize;
}

@Override
public int getSubComponentSize() {
    return m_subComponentSize;
}

@Override
public double getPriceIncrement() {
    return m_priceIncrement;
}

@Override
public PriceTypeQuantityUnit getStop() {
    return m_stop;
}

@Override
public PriceTypeQuantityUnit getStopLimit() {
    return m_stopLimit;
}

@Override
public TrailingAmount getAutoTrailing() {
    // A new TrailingAmount is built from the stored amount and unit on each call, and
    // setAutoTrailing splits one back into them.
    return new TrailingAmount(m_autoTrailingAmt, m_trailingUnit);
}

@Override
public PriceTypeQuantityUnit getAdjustedTrigger() {
    return m_adjustedTrigger;
}

@Override
public PriceTypeQuantityUnit getAdjustedStop() {
    return m_adjustedStop;
}

@Override
public PriceTypeQuantityUnit getAdjustedStopLimit() {
    return m_adjustedStopLimit;
}

@Override
public TrailingAmount getAdjustedTrailing() {
    // Built the same way from the adjusted trailing amount and unit.
    return new TrailingAmount(m_adjustedTrailingAmt, m_adjustedTrailingUnit);
}

@Override
public boolean isConfigurable() {
    return false;
}

public Boolean getKeepOrderSide() {
    return m_keepOrderSide;
}

@Override
public void setOrderType(String orderType) {
    m_orderType = orderType;
}

@Override
public void setLimit(PriceTypeQuantityUnit limit) {
    m_limit = limit;
}

@Override
public void setOffset(double offset) {
    m_offset = offset;
}

@Override
public void setInitComponentSize(int initComponentSize) {
    m_initComponentSize = initComponentSize;
}

@Override
public void setSubComponentSize(int subComponentSize) {
    m_subComponentSize = subComponentSize;
}

@Override
public void setPriceIncrement(double priceIncrement) {
    m_priceIncrement = priceIncrement;
}

@Override
public void setStop(PriceTypeQuantityUnit stop) {
    m_stop = stop;
}

@Override
public void setStopLimit(PriceTypeQuantityUnit stopLimit) {
    m_stopLimit = stopLimit;
}

@Override
public void setAutoTrailing(TrailingAmount trailing) {
    // Amount and unit are stored separately, and hasPercentUnits reads the unit.
    m_autoTrailingAmt = trailing.amount();
    m_trailingUnit = trailing.unit();
}

@Override
public void setAdjustedTrigger(PriceTypeQuantityUnit trigger) {
    m_adjustedTrigger = trigger;
}

@Override
public void setAdjustedStop(PriceTypeQuantityUnit stop) {
    m_adjustedStop = stop;
}

@Override
public void setAdjustedStopLimit(PriceTypeQuantityUnit stopLimit) {
    m_adjustedStopLimit = stopLimit;
}

@Override
public void setAdjustedTrailing(TrailingAmount trailing) {
    m_adjustedTrailingAmt = trailing.amount();
    m_adjustedTrailingUnit = trailing.unit();
}

public void setKeepOrderSide(Boolean keepOrderSide) {
    // Passing null makes applyToOrderCreator leave the keep-order-side option untouched again.
    m_keepOrderSide = keepOrderSide;
}

}
